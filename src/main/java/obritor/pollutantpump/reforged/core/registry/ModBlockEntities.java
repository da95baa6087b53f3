/*
 * Registers the pump's block-entity type under the mod's namespace, built from
 * PumpBlockEntity::new and valid only on the registered pump block.
 */
package obritor.pollutantpump.reforged.core.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import obritor.pollutantpump.reforged.core.blockentity.PumpBlockEntity;

/**
 * Block-entity registrations.
 */
public final class ModBlockEntities {

  private ModBlockEntities() {
  }

  public static final DeferredRegister<BlockEntityType<?>> REGISTRY = DeferredRegister
      .create(Registries.BLOCK_ENTITY_TYPE, "pollutantpumpreforgedunofficial");

  /**
   * The builder runs inside the supplier, so ModBlocks.PUMP is read only when registration fires,
   * not at class load.
   */
  public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<PumpBlockEntity>> PUMP = REGISTRY
      .register("pump",
          () -> BlockEntityType.Builder.of(PumpBlockEntity::new,
              ModBlocks.PUMP.get()).build(null));
}
