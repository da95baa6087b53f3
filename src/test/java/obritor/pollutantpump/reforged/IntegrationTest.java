/*
 * Checks the optional integrations from outside: the Jade tooltip lines for a pump, the JEI info
 * pages for the two items, and the contents and order of the mod's creative tab. Each test builds
 * a TestWorld first, which loads the mod, before it asks the plugin hosts or the tab for anything.
 */
package obritor.pollutantpump.reforged;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import mezz.jei.library.load.registration.RecipeRegistration;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

import snownee.jade.impl.WailaRegistration;

import obritor.pollutantpump.reforged.core.registry.ModCreativeTabs;
import obritor.pollutantpump.reforged.core.registry.ModItems;

class IntegrationTest {

    @Test
    void jadeShowsTheStateTowerTopRangeAndCostOfAPump() throws Exception {
        // Three pipes above the pump at y 64 fill y 65 to 67, so the expected tower top is y 67.
        // With 1000 FE stored, the pump should report that it is working.
        TestWorld working = new TestWorld(3, 1000);
        WailaRegistration jade = WailaRegistration.loadPlugins();
        assertEquals(List.of("Working", "Tower top: 0, 67, 0", "Range: 5 horizontal, 1 vertical", "Cost: 40 FE per cloud"),
                lines(jade.tooltip(working.level, TestWorld.PUMP)));
        // Without pipes, one status line replaces both the working line and the tower line, while
        // the range and cost lines stay the same.
        assertEquals(List.of("No pipe tower", "Range: 5 horizontal, 1 vertical", "Cost: 40 FE per cloud"),
                lines(jade.tooltip(new TestWorld(0, 1000).level, TestWorld.PUMP)));
        // y 65 holds the first pipe, and Jade is expected to add nothing for it.
        assertTrue(jade.tooltip(working.level, new BlockPos(0, 65, 0)).isEmpty(), "a pipe has no status");
    }

    @Test
    void jeiHasAnInfoPageForThePumpAndThePipe() throws Exception {
        // The world is built only so that the mod and its items are loaded before JEI runs the
        // plugins.
        new TestWorld(0, 0);
        RecipeRegistration jei = RecipeRegistration.loadPlugins();
        assertTrue(jei.getInfoPages().get(ModItems.PUMP.get()).get(0).getString().startsWith("Stack pipes on top of the pump"));
        assertTrue(jei.getInfoPages().get(ModItems.PIPE.get()).get(0).getString().startsWith("Pipes stacked on a pump"));
    }

    @Test
    void creativeTabHoldsThePumpThenThePipe() {
        new TestWorld(0, 0);
        CreativeModeTab tab = ModCreativeTabs.MAIN.get();
        // The display items are filled by buildContents, so the order check needs this call first.
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false));
        assertEquals("Pollutant Pump Reforged", tab.getDisplayName().getString());
        assertEquals(List.of(ModItems.PUMP.get(), ModItems.PIPE.get()), tab.getDisplayItems().stream().map(ItemStack::getItem).toList());
    }

    /**
     * Turns components into plain text so that the tooltips compare as strings.
     */
    private static List<String> lines(List<Component> components) {
        return components.stream().map(Component::getString).toList();
    }
}
