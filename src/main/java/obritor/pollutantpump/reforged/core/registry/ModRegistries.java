package obritor.pollutantpump.reforged.core.registry;

import net.neoforged.bus.api.IEventBus;

/**
 * Hooks every registry of the mod onto the mod event bus.
 */
public final class ModRegistries {

  private ModRegistries() {
  }

  public static void register(IEventBus modEventBus) {
    // Blocks come first in this list only for reading; the loader fires the registry events in the
    // game's order whatever the order here.
    ModBlocks.REGISTRY.register(modEventBus);
    ModItems.REGISTRY.register(modEventBus);
    ModBlockEntities.REGISTRY.register(modEventBus);
    ModDataComponents.REGISTRY.register(modEventBus);
    ModCreativeTabs.REGISTRY.register(modEventBus);

    // Nothing else attaches the capabilities, so without this listener the pump has no energy input.
    modEventBus.addListener(ModCapabilities::onRegisterCapabilities);
  }
}
