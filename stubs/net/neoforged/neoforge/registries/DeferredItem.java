// Stand-in for NeoForge's DeferredItem: the holder of a registered item.
package net.neoforged.neoforge.registries;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class DeferredItem<T extends Item> extends DeferredHolder<Item, T> {

    DeferredItem(ResourceLocation id) {
        super(id);
    }
}
