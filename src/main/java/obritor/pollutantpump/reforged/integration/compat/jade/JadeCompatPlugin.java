/*
 * Jade plugin for the pump. The common side registers a server provider that gathers pump data,
 * and the client side registers the component that draws that data as a tooltip.
 */
package obritor.pollutantpump.reforged.integration.compat.jade;

import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaCommonRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;

import obritor.pollutantpump.reforged.core.block.PumpBlock;
import obritor.pollutantpump.reforged.core.blockentity.PumpBlockEntity;

/**
 * Jade integration: registers the pump's server data provider and its
 * tooltip component.
 */
@WailaPlugin
public class JadeCompatPlugin implements IWailaPlugin {

  @Override
  public void register(IWailaCommonRegistration registration) {
    // This is keyed by block-entity class, so server data is collected only where a
    // PumpBlockEntity exists.
    registration.registerBlockDataProvider(PumpServerDataProvider.INSTANCE, PumpBlockEntity.class);
  }

  @Override
  public void registerClient(IWailaClientRegistration registration) {
    // This is keyed by block class, so the tooltip is attached to pump blocks.
    registration.registerBlockComponent(PumpComponentProvider.INSTANCE, PumpBlock.class);
  }
}
