package obritor.pollutantpump.reforged.core.registry;

import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;

import obritor.pollutantpump.reforged.api.capability.PumpCapabilities;

/**
 * Attaches and exposes capabilities.
 *
 * <ul>
 * <li>Energy: the pump's internal buffer, on every side.</li>
 * <li>{@link PumpCapabilities#PUMP_STATUS}: the pump itself, so Jade tooltips
 * and other queries read tower status through the capability.</li>
 * </ul>
 */
public final class ModCapabilities {

  private ModCapabilities() {
  }

  public static void onRegisterCapabilities(RegisterCapabilitiesEvent event) {
    // The side is ignored, so every face, and a null side, exposes the same energy buffer.
    event.registerBlockEntity(
        Capabilities.EnergyStorage.BLOCK,
        ModBlockEntities.PUMP.get(),
        (be, side) -> be.getEnergyStorage());

    // The block entity itself is the status object. Every side reports the same status, and Jade
    // reads it through this capability.
    event.registerBlockEntity(
        PumpCapabilities.PUMP_STATUS,
        ModBlockEntities.PUMP.get(),
        (be, side) -> be);
  }
}
