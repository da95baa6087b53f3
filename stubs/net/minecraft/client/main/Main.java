// Stand-in for the game client's start: loads the mods through the loader stand-in and plays one scene that shows each job.
package net.minecraft.client.main;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.endertech.minecraft.mods.adpother.blocks.AbstractGas;
import com.endertech.minecraft.mods.adpother.blocks.FilterFrame;

import mezz.jei.library.load.registration.RecipeRegistration;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.energy.IEnergyStorage;

import obritor.pollutantpump.reforged.api.event.PumpPollutantSuckedEvent;
import obritor.pollutantpump.reforged.core.config.PumpConfig;

import snownee.jade.impl.WailaRegistration;

public final class Main {

    private static final String MOD = "pollutantpumpreforgedunofficial";

    private Main() {
    }

    /**
     * args is never read here; the game's own client main parses launch options from it and opens
     * the game window.
     */
    public static void main(String[] args) throws ReflectiveOperationException {
        Map<String, ModContainer> mods = ModLoader.load(Dist.CLIENT);
        System.out.println("== Loaded mods: " + mods.keySet());
        for (Registry<?> registry : BuiltInRegistries.REGISTRIES) {
            System.out.println("  " + registry.key().location().getPath() + ": " + registry.entries().keySet());
        }
        ModContainer container = mods.get(MOD);
        ConfigurationScreen screen = (ConfigurationScreen) container.getCustomExtension(IConfigScreenFactory.class).orElseThrow()
                .createScreen(container, null);
        System.out.println("== Config screen (config/" + container.getConfigs().get(0).getFileName() + ")");
        screen.getEntries().forEach(entry -> System.out.println("  " + entry));

        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.entries().values().iterator().next();
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false));
        System.out.println("== Creative tab '" + tab.getDisplayName().getString() + "': "
                + tab.getDisplayItems().stream().map(stack -> stack.getHoverName().getString()).toList());
        RecipeRegistration.loadPlugins().getInfoPages().forEach((item, pages) ->
                System.out.println("== JEI page of " + new ItemStack(item).getHoverName().getString() + ": " + pages.get(0).getString()));

        ServerLevel level = new ServerLevel(42L);
        Block pump = BuiltInRegistries.BLOCK.entries().get(ResourceLocation.fromNamespaceAndPath(MOD, "pump"));
        Block pipe = BuiltInRegistries.BLOCK.entries().get(ResourceLocation.fromNamespaceAndPath(MOD, "pipe"));
        BlockPos pumpPos = new BlockPos(0, 64, 0);
        level.setBlock(pumpPos, pump.defaultBlockState(), Block.UPDATE_CLIENTS);
        WailaRegistration jade = WailaRegistration.loadPlugins();
        level.tick();
        System.out.println("== Jade, pump without a tower: " + lines(jade.tooltip(level, pumpPos)));
        for (int y = 1; y <= 3; y++) {
            level.setBlock(new BlockPos(0, 64 + y, 0), pipe.defaultBlockState(), Block.UPDATE_CLIENTS);
        }
        FilterFrame frame = new FilterFrame(100);
        level.setBlock(pumpPos.relative(Direction.NORTH), frame.defaultBlockState(), Block.UPDATE_CLIENTS);
        int[] amounts = {30, 50, 40, 60};
        for (int i = 0; i < amounts.length; i++) {
            AbstractGas gas = new AbstractGas(amounts[i]) {
            };
            level.setBlock(new BlockPos(i - 2, 67, 3), gas.defaultBlockState(), Block.UPDATE_CLIENTS);
        }
        NeoForge.EVENT_BUS.addListener(PumpPollutantSuckedEvent.Pre.class, event -> {
            // A listener's veto: the frame refuses clouds of 60, so they go to open air; clouds of 50 enter the frame as 45.
            if (event.getAmount() == 60 && event.getDestination() == PumpPollutantSuckedEvent.Destination.FILTER_FRAME) {
                event.setCanceled(true);
            } else if (event.getAmount() == 50) {
                event.setAmount(45);
            }
        });
        NeoForge.EVENT_BUS.addListener(PumpPollutantSuckedEvent.Post.class, event ->
                System.out.println("  Post at tick " + level.getGameTime() + ": " + event.getPollutantPos().toShortString() + " -> "
                        + event.getDestination() + " " + event.getDestinationPos().toShortString() + ", amount " + event.getAmount()));
        IEnergyStorage energy = level.getCapability(Capabilities.EnergyStorage.BLOCK, pumpPos, Direction.WEST);
        System.out.println("== Scene: pump charged with " + energy.receiveEnergy(5000, false)
                + " FE through its west side, three pipes, a frame north, four clouds of 30, 50, 40 and 60");
        for (int tick = 0; tick < 300; tick++) {
            level.tick();
            if (tick == 20) {
                System.out.println("  Jade, working pump: " + lines(jade.tooltip(level, pumpPos)) + "; POWERED " + powered(level, pumpPos));
            }
        }
        FilterFrame.BlockTile tile = (FilterFrame.BlockTile) level.getBlockEntity(pumpPos.relative(Direction.NORTH));
        System.out.println("  Energy left " + energy.getEnergyStored() + " FE; the frame holds " + tile.getStored() + " of 100");
        int cost = PumpConfig.ENERGY_PER_OPERATION.get();
        PumpConfig.ENERGY_PER_OPERATION.set(2000);
        level.tick();
        System.out.println("== energyPerOperation raised above the stored energy, so the pump stops: Jade "
                + lines(jade.tooltip(level, pumpPos)) + "; POWERED " + powered(level, pumpPos));
        for (int tick = 0; tick < 100; tick++) {
            level.tick();
        }
        System.out.println("  After the 100-tick grace: POWERED " + powered(level, pumpPos));
        PumpConfig.ENERGY_PER_OPERATION.set(cost);

        for (boolean keep : new boolean[] {true, false}) {
            PumpConfig.KEEP_ENERGY_WHEN_BROKEN.set(keep);
            int stored = level.getCapability(Capabilities.EnergyStorage.BLOCK, pumpPos, null).getEnergyStored();
            level.destroyBlock(pumpPos, true);
            ItemStack dropped = level.getDroppedItems().remove(0);
            List<Component> tooltip = new ArrayList<>();
            dropped.getItem().appendHoverText(dropped, Item.TooltipContext.EMPTY, tooltip, TooltipFlag.NORMAL);
            ((BlockItem) dropped.getItem()).place(level, pumpPos, dropped);
            System.out.println("== Broken with " + stored + " FE, keepEnergyWhenBroken " + keep + ": tooltip " + lines(tooltip)
                    + "; placed again with " + level.getCapability(Capabilities.EnergyStorage.BLOCK, pumpPos, null).getEnergyStored() + " FE");
        }
    }

    private static List<String> lines(List<Component> components) {
        return components.stream().map(Component::getString).toList();
    }

    private static boolean powered(ServerLevel level, BlockPos pos) {
        return level.getBlockState(pos).getValue(BlockStateProperties.POWERED);
    }
}
