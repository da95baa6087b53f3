/*
 * Runs on the server for the block being looked at. It fetches the pump-status capability at that
 * position and copies its fields into the tag Jade sends to clients, where PumpComponentProvider
 * reads them back under the same keys.
 */
package obritor.pollutantpump.reforged.integration.compat.jade;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IServerDataProvider;

import obritor.pollutantpump.reforged.api.capability.IPumpStatus;
import obritor.pollutantpump.reforged.api.capability.PumpCapabilities;

/**
 * Server-side half of the pump's Jade tooltip: copies the
 * {@link IPumpStatus} capability into synced NBT.
 *
 * <p>
 * Jade reads the status through {@link PumpCapabilities#PUMP_STATUS}. The
 * {@code KEY_*} names are shared with {@link PumpComponentProvider}.
 */
public enum PumpServerDataProvider implements IServerDataProvider<BlockAccessor> {
  INSTANCE;

  /**
   * PumpComponentProvider returns this same id, which pairs the two halves in Jade.
   */
  static final ResourceLocation UID = ResourceLocation.fromNamespaceAndPath(
      "pollutantpumpreforgedunofficial", "pump_status");
  static final String KEY_TOWER_CONNECTED = "TowerConnected";
  static final String KEY_WORKING = "Working";
  static final String KEY_TOWER_TOP = "TowerTop";
  static final String KEY_HORIZONTAL_RANGE = "HorizontalRange";
  static final String KEY_VERTICAL_RANGE = "VerticalRange";
  static final String KEY_ENERGY_PER_OPERATION = "EnergyPerOperation";

  @Override
  public void appendServerData(CompoundTag data, BlockAccessor accessor) {
    IPumpStatus status = accessor.getLevel()
        .getCapability(PumpCapabilities.PUMP_STATUS, accessor.getPosition());
    // When there is no capability, the tag is left empty; the client then finds no TowerConnected
    // key and shows nothing.
    if (status == null) {
      return;
    }

    data.putBoolean(KEY_TOWER_CONNECTED, status.isTowerConnected());
    data.putBoolean(KEY_WORKING, status.isWorking());
    // The top is written only when present, packed with asLong, which BlockPos.of reverses on the
    // client; without the key, the tower-top line is skipped.
    status.getTowerTop().map(BlockPos::asLong).ifPresent(packed -> data.putLong(KEY_TOWER_TOP, packed));
    // Ranges and cost are written even when no tower is connected, so the client shows them in
    // every state.
    data.putInt(KEY_HORIZONTAL_RANGE, status.getHorizontalRange());
    data.putInt(KEY_VERTICAL_RANGE, status.getVerticalRange());
    data.putInt(KEY_ENERGY_PER_OPERATION, status.getEnergyPerOperation());
  }

  @Override
  public ResourceLocation getUid() {
    return UID;
  }
}
