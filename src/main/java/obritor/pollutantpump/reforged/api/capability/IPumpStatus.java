package obritor.pollutantpump.reforged.api.capability;

import java.util.Optional;

import net.minecraft.core.BlockPos;

/**
 * Read-only view of a pump's current operating state. Exposed as the
 * {@link PumpCapabilities#PUMP_STATUS} capability and implemented by the pump block
 * entity, so a pump can be observed without reaching into mod internals.
 */
public interface IPumpStatus {

    /**
     * @return {@code true} when a pipe tower is detected above this pump
     */
    boolean isTowerConnected();

    /**
     * @return the position of the topmost connected pipe, or empty when no tower is attached
     */
    Optional<BlockPos> getTowerTop();

    /**
     * @return {@code true} when the pump has a tower and enough energy to suck pollutants
     */
    boolean isWorking();

    /**
     * @return currently stored energy in FE/RF
     */
    int getStoredEnergy();

    /**
     * @return maximum energy capacity in FE/RF
     */
    int getEnergyCapacity();

    /**
     * @return FE/RF consumed per successful pollutant suction
     */
    int getEnergyPerOperation();

    /**
     * @return horizontal scan radius in blocks
     */
    int getHorizontalRange();

    /**
     * @return vertical scan range in blocks
     */
    int getVerticalRange();
}
