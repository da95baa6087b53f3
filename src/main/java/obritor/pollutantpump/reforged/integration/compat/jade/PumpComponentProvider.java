package obritor.pollutantpump.reforged.integration.compat.jade;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.config.IPluginConfig;

/**
 * Client-side half of the pump's Jade tooltip.
 *
 * <p>
 * Reads only the server data NBT sent by {@link PumpServerDataProvider}.
 * Nothing is shown when that data is absent; the tower top line appears only
 * when a top was sent. All strings are lang-keyed.
 */
public enum PumpComponentProvider implements IBlockComponentProvider {
  INSTANCE;

  private static final String LANG_PREFIX = "pollutantpumpreforgedunofficial.jade.";

  @Override
  public void appendTooltip(ITooltip tooltip, BlockAccessor accessor, IPluginConfig config) {
    CompoundTag data = accessor.getServerData();
    // This key is the marker that server data was sent. Without it, for example when the
    // capability was absent, the tooltip stays empty.
    if (!data.contains(PumpServerDataProvider.KEY_TOWER_CONNECTED)) {
      return;
    }

    // The lang key is "state.no_tower", "state.working" or "state.idle".
    tooltip.add(Component.translatable(LANG_PREFIX + stateKey(data)));
    if (data.contains(PumpServerDataProvider.KEY_TOWER_TOP)) {
      // The position was packed with BlockPos.asLong on the server, and BlockPos.of unpacks it.
      BlockPos top = BlockPos.of(data.getLong(PumpServerDataProvider.KEY_TOWER_TOP));
      tooltip.add(Component.translatable(LANG_PREFIX + "tower_top", top.toShortString()));
    }
    // A missing key reads as 0 here, but the server always writes all three ints together with the
    // marker.
    tooltip.add(Component.translatable(LANG_PREFIX + "range",
        data.getInt(PumpServerDataProvider.KEY_HORIZONTAL_RANGE),
        data.getInt(PumpServerDataProvider.KEY_VERTICAL_RANGE)));
    tooltip.add(Component.translatable(LANG_PREFIX + "cost",
        data.getInt(PumpServerDataProvider.KEY_ENERGY_PER_OPERATION)));
  }

  private static String stateKey(CompoundTag data) {
    // A missing tower takes precedence over the working flag.
    if (!data.getBoolean(PumpServerDataProvider.KEY_TOWER_CONNECTED)) {
      return "state.no_tower";
    }
    return data.getBoolean(PumpServerDataProvider.KEY_WORKING) ? "state.working" : "state.idle";
  }

  @Override
  public ResourceLocation getUid() {
    return PumpServerDataProvider.UID;
  }
}
