package obritor.pollutantpump.reforged.api.capability;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.capabilities.BlockCapability;

import obritor.pollutantpump.reforged.api.PollutantPumpApi;

/**
 * Capabilities exposed by this mod. Currently only {@link #PUMP_STATUS}.
 */
public final class PumpCapabilities {

    /**
     * Read-only pump status, implemented by the pump block entity.
     */
    public static final BlockCapability<IPumpStatus, Void> PUMP_STATUS = BlockCapability.createVoid(
            ResourceLocation.fromNamespaceAndPath(PollutantPumpApi.MOD_ID, "pump_status"),
            IPumpStatus.class);

    /**
     * Holds constants only and is never instantiated. The capability takes no context, so a lookup
     * needs just a level and a position.
     */
    private PumpCapabilities() {
    }
}
