package obritor.pollutantpump.reforged.core.registry;

import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

import obritor.pollutantpump.reforged.core.block.PipeBlock;
import obritor.pollutantpump.reforged.core.block.PumpBlock;

/**
 * Block registrations.
 *
 * <p>
 * The pump hosts the block entity; the pipe only forms the tower above it.
 */
public final class ModBlocks {

  private ModBlocks() {
  }

  public static final DeferredRegister.Blocks REGISTRY = DeferredRegister.createBlocks("pollutantpumpreforgedunofficial");

  public static final DeferredBlock<PumpBlock> PUMP = REGISTRY.registerBlock("pump",
      PumpBlock::new, Block.Properties.of());

  /**
   * The pipe counts as tower material through the pump_pipes tag, not through its class.
   */
  public static final DeferredBlock<PipeBlock> PIPE = REGISTRY.registerBlock("pipe",
      PipeBlock::new, Block.Properties.of());
}
