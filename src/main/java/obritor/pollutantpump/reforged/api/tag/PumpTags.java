package obritor.pollutantpump.reforged.api.tag;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

import obritor.pollutantpump.reforged.api.PollutantPumpApi;

/**
 * Public tag keys of this mod.
 */
public final class PumpTags {

    /**
     * Blocks that form the pump's suction pipe tower.
     */
    public static final TagKey<Block> PUMP_PIPES = TagKey.create(
            Registries.BLOCK,
            ResourceLocation.fromNamespaceAndPath(PollutantPumpApi.MOD_ID, "pump_pipes"));

    /**
     * Holds constants only. Which blocks count as pipes comes from data-pack tag files, not from
     * code.
     */
    private PumpTags() {
    }
}
