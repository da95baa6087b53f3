package obritor.pollutantpump.reforged.core.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Block;

import obritor.pollutantpump.reforged.core.registry.ModDataComponents;

/**
 * The pump's item. It shows the energy a broken pump kept, which placing it restores.
 */
public class PumpBlockItem extends BlockItem {

    public PumpBlockItem(Block block, Item.Properties properties) {
        super(block, properties);
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltipComponents,
                                TooltipFlag tooltipFlag) {
        super.appendHoverText(stack, context, tooltipComponents, tooltipFlag);
        // The component is network-synchronized, so the client sees the amount too.
        Integer storedEnergy = stack.get(ModDataComponents.STORED_ENERGY.get());
        if (storedEnergy != null) {
            tooltipComponents.add(Component.translatable("pollutantpumpreforgedunofficial.tooltip.stored_energy", storedEnergy));
        }
    }
}
