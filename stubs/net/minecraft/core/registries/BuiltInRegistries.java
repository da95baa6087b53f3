// Stand-in for Minecraft's BuiltInRegistries: one registry per key, in the game's registration order.
package net.minecraft.core.registries;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public final class BuiltInRegistries {

    public static final Registry<Block> BLOCK = new Registry<>(Registries.BLOCK);
    public static final Registry<Item> ITEM = new Registry<>(Registries.ITEM);
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = new Registry<>(Registries.CREATIVE_MODE_TAB);
    /**
     * Five registries in a list; Minecraft holds every built-in registry in a registry of
     * registries.
     */
    public static final List<Registry<?>> REGISTRIES = List.of(
            BLOCK,
            new Registry<>(Registries.DATA_COMPONENT_TYPE),
            ITEM,
            new Registry<>(Registries.BLOCK_ENTITY_TYPE),
            CREATIVE_MODE_TAB);

    private BuiltInRegistries() {
    }
}
