// Stand-in for NeoForge's DeferredBlock: the holder of a registered block.
package net.neoforged.neoforge.registries;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class DeferredBlock<T extends Block> extends DeferredHolder<Block, T> {

    DeferredBlock(ResourceLocation id) {
        super(id);
    }
}
