/*
 * Loads the mod as the client would and checks what loading leaves behind. That covers the
 * registered blocks, items and types, the common config and its screen, the capabilities on the
 * pump's block entity type, and the presence of both optional mods. The last test writes a config
 * file into a temporary run folder. It then loads the config from an empty folder so that later
 * tests see the defaults again.
 */
package obritor.pollutantpump.reforged;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import obritor.pollutantpump.reforged.api.capability.PumpCapabilities;
import obritor.pollutantpump.reforged.core.block.PipeBlock;
import obritor.pollutantpump.reforged.core.block.PumpBlock;
import obritor.pollutantpump.reforged.core.config.PumpConfig;
import obritor.pollutantpump.reforged.core.registry.ModBlockEntities;
import obritor.pollutantpump.reforged.core.registry.ModBlocks;
import obritor.pollutantpump.reforged.core.registry.ModCreativeTabs;
import obritor.pollutantpump.reforged.core.registry.ModDataComponents;
import obritor.pollutantpump.reforged.core.registry.ModItems;

class LoadingTest {

    /**
     * JUnit makes a new instance for each test, so every test loads the mod again and keeps its
     * own container for the config and screen checks.
     */
    private final ModContainer container = ModLoader.load(Dist.CLIENT).get(PollutantPumpReforgedUnofficial.MODID);

    @Test
    void loadingRegistersBlocksItemsTypesConfigAndCapabilities() {
        assertInstanceOf(PumpBlock.class, ModBlocks.PUMP.get());
        assertInstanceOf(PipeBlock.class, ModBlocks.PIPE.get());
        // Each block item must wrap the same block instance that was registered.
        assertSame(ModBlocks.PUMP.get(), ModItems.PUMP.get().getBlock());
        assertSame(ModBlocks.PIPE.get(), ModItems.PIPE.get().getBlock());
        assertNotNull(ModBlockEntities.PUMP.get());
        assertNotNull(ModDataComponents.STORED_ENERGY.get());
        assertNotNull(ModCreativeTabs.MAIN.get());
        // Only the first config is read, and it must be the common one built from PumpConfig.SPEC.
        ModConfig config = container.getConfigs().get(0);
        assertEquals(ModConfig.Type.COMMON, config.getType());
        assertSame(PumpConfig.SPEC, config.getSpec());
        // Both capabilities must be attached to the pump's block entity type, or the pump takes no
        // energy and reports no status.
        assertTrue(Capabilities.EnergyStorage.BLOCK.isRegistered(ModBlockEntities.PUMP.get()));
        assertTrue(PumpCapabilities.PUMP_STATUS.isRegistered(ModBlockEntities.PUMP.get()));
        // The test setup expects both optional mods to be present, so the integration code is
        // loaded.
        assertTrue(ModList.get().isLoaded("jade") && ModList.get().isLoaded("jei"));
    }

    @Test
    void configScreenListsTheEightSettings() {
        // The screen comes from the factory the mod registers as a custom extension. orElseThrow
        // fails the test if no factory was registered.
        ConfigurationScreen screen = (ConfigurationScreen) container.getCustomExtension(IConfigScreenFactory.class)
                .orElseThrow().createScreen(container, null);
        // There is one entry for each of the eight settings, and each entry reads as name = value,
        // as the pumpRadius check shows.
        assertEquals(8, screen.getEntries().size());
        assertTrue(screen.getEntries().contains("pumpRadius = " + PumpConfig.PUMP_RADIUS.getAsInt()));
    }

    @Test
    void configFileValuesAreReadAndOutOfRangeOnesTakeTheirDefault(@TempDir Path run, @TempDir Path fresh) throws Exception {
        ModConfig config = container.getConfigs().get(0);
        Files.createDirectories(run.resolve("config"));
        Path file = run.resolve("config").resolve(config.getFileName());
        // A radius of 3 is in range and is kept. An interval of 0 is out of range, so its default
        // of 60 is expected instead, and the corrected value is written back to the file.
        Files.write(file, List.of("pumpRadius = 3", "workIntervalTicks = 0"));
        try {
            ModLoader.loadConfig(config, run);
            assertEquals(3, PumpConfig.PUMP_RADIUS.getAsInt());
            assertEquals(60, PumpConfig.WORK_INTERVAL_TICKS.getAsInt());
            assertTrue(Files.readString(file).contains("workIntervalTicks = 60"));
        } finally {
            // A missing file gives every default back.
            ModLoader.loadConfig(config, fresh);
        }
        // The fresh folder has no config file, so the radius is back to its default of 5.
        assertEquals(5, PumpConfig.PUMP_RADIUS.getAsInt());
    }
}
