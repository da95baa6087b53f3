/*
 * Checks that a pump's stored energy survives in two ways. The first is saving and loading its
 * block entity data. The second applies when KEEP_ENERGY_WHEN_BROKEN is on: breaking the pump
 * gives an item that carries the amount, shows it and restores it when placed. The option is a
 * shared static config value, so reset turns it off after each test.
 */
package obritor.pollutantpump.reforged;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

import obritor.pollutantpump.reforged.core.config.PumpConfig;
import obritor.pollutantpump.reforged.core.registry.ModDataComponents;
import obritor.pollutantpump.reforged.core.registry.ModItems;

class KeptEnergyTest {

    @AfterEach
    void reset() {
        // Config values are static, so a setting left on would leak into later tests.
        PumpConfig.KEEP_ENERGY_WHEN_BROKEN.set(false);
    }

    @Test
    void energySurvivesSaveAndLoad() {
        TestWorld world = new TestWorld(0, 300);
        // The saved tag is expected to hold the energy under the key Energy.
        CompoundTag saved = world.level.getBlockEntity(TestWorld.PUMP).saveWithoutMetadata(world.level.registryAccess());
        assertEquals(300, saved.getInt("Energy"));
        // A second world with an empty pump proves that the 300 comes from the tag and not from
        // the first block entity.
        TestWorld loaded = new TestWorld(0, 0);
        loaded.level.getBlockEntity(TestWorld.PUMP).loadWithComponents(saved, loaded.level.registryAccess());
        assertEquals(300, loaded.status().getStoredEnergy());
    }

    @Test
    void brokenPumpKeepsItsEnergyInItsItemShowsItAndRestoresItWhenPlaced() {
        PumpConfig.KEEP_ENERGY_WHEN_BROKEN.set(true);
        TestWorld world = new TestWorld(0, 300);
        ItemStack stack = brokenPump(world);
        assertEquals(300, stack.get(ModDataComponents.STORED_ENERGY.get()));
        List<Component> tooltip = new ArrayList<>();
        ModItems.PUMP.get().appendHoverText(stack, Item.TooltipContext.EMPTY, tooltip, TooltipFlag.NORMAL);
        // The first tooltip line is the translated text that the pump item adds with the stored
        // amount.
        assertEquals("Stored energy: 300 FE", tooltip.get(0).getString());
        // Placing the stack at the spot the pump was broken from should give the 300 FE to the new
        // block entity.
        assertTrue(ModItems.PUMP.get().place(world.level, TestWorld.PUMP, stack));
        assertEquals(300, world.status().getStoredEnergy());
    }

    @Test
    void itemCarriesNoEnergyWhenTheOptionIsOffOrThePumpIsEmpty() {
        // With the option off, a full pump drops an item without the component. With it on, an
        // empty pump drops one without it too.
        assertFalse(brokenPump(new TestWorld(0, 300)).has(ModDataComponents.STORED_ENERGY.get()));
        PumpConfig.KEEP_ENERGY_WHEN_BROKEN.set(true);
        assertFalse(brokenPump(new TestWorld(0, 0)).has(ModDataComponents.STORED_ENERGY.get()));
    }

    private static ItemStack brokenPump(TestWorld world) {
        // Destroying with drops on should leave the pump item as the first dropped stack.
        assertTrue(world.level.destroyBlock(TestWorld.PUMP, true));
        return world.level.getDroppedItems().get(0);
    }
}
