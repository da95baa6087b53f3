/*
 * Registers one creative tab for the mod under its namespace. The tab takes a translatable title
 * and uses the pump item as its icon, and its contents are filled from the registered items each
 * time it is built.
 */
package obritor.pollutantpump.reforged.core.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The single creative tab holding all mod items.
 */
public final class ModCreativeTabs {

  private ModCreativeTabs() {
  }

  public static final DeferredRegister<CreativeModeTab> REGISTRY = DeferredRegister
      .create(Registries.CREATIVE_MODE_TAB, "pollutantpumpreforgedunofficial");

  /**
   * The icon is a supplier too, so ModItems.PUMP is resolved only when the icon is drawn, after
   * items exist.
   */
  public static final DeferredHolder<CreativeModeTab, CreativeModeTab> MAIN = REGISTRY.register("main",
      () -> CreativeModeTab.builder()
          .title(Component.translatable("itemGroup.pollutantpumpreforgedunofficial"))
          .icon(() -> new ItemStack(ModItems.PUMP.get()))
          .displayItems((parameters, output) -> {
            // Items appear in the order they are accepted, so the pump comes before the pipe, and
            // an item not accepted here is absent from this tab.
            output.accept(ModItems.PUMP.get());
            output.accept(ModItems.PIPE.get());
          })
          .build());
}
