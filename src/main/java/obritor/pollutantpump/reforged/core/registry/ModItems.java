package obritor.pollutantpump.reforged.core.registry;

import net.minecraft.world.item.BlockItem;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

import obritor.pollutantpump.reforged.core.item.PumpBlockItem;

/**
 * Block-item registrations.
 *
 * <p>
 * The pump's item is a {@link PumpBlockItem} carrying its registered block;
 * the pipe is a plain {@link BlockItem}.
 */
public final class ModItems {

  private ModItems() {
  }

  public static final DeferredRegister.Items REGISTRY = DeferredRegister.createItems("pollutantpumpreforgedunofficial");

  /**
   * The factory reads ModBlocks.PUMP when the item is created, so the block must already be
   * registered.
   */
  public static final DeferredItem<PumpBlockItem> PUMP = REGISTRY.registerItem("pump",
      properties -> new PumpBlockItem(ModBlocks.PUMP.get(), properties));

  /**
   * The pipe needs no item behaviour beyond placing its block.
   */
  public static final DeferredItem<BlockItem> PIPE = REGISTRY.registerItem("pipe",
      properties -> new BlockItem(ModBlocks.PIPE.get(), properties));
}
