package obritor.pollutantpump.reforged.core.registry;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.util.ExtraCodecs;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Data component registrations.
 *
 * <p>
 * {@link #STORED_ENERGY} is a non-negative energy amount kept on an item
 * stack, persisted and synced to clients.
 */
public final class ModDataComponents {

  private ModDataComponents() {
  }

  public static final DeferredRegister<DataComponentType<?>> REGISTRY = DeferredRegister
      .create(Registries.DATA_COMPONENT_TYPE, "pollutantpumpreforgedunofficial");

  /**
   * The save codec accepts only non-negative values on load. The network codec does not check
   * sign, so only non-negative amounts should be stored.
   */
  public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> STORED_ENERGY = REGISTRY
      .register("stored_energy",
          () -> DataComponentType.<Integer>builder()
              .persistent(ExtraCodecs.NON_NEGATIVE_INT)
              .networkSynchronized(ByteBufCodecs.VAR_INT)
              .build());
}
