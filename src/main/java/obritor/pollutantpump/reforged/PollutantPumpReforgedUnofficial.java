package obritor.pollutantpump.reforged;

import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

import org.slf4j.Logger;

import obritor.pollutantpump.reforged.core.config.PumpConfig;
import obritor.pollutantpump.reforged.core.pollution.PollutantSuction;
import obritor.pollutantpump.reforged.core.registry.ModRegistries;
import obritor.pollutantpump.reforged.integration.compat.CompatModule;

/**
 * Mod entry point. Keeps deliberately thin: register the mod's registries, declare the
 * config {@link ModConfig.Type#COMMON spec}, and hook common setup. All domain logic
 * lives in the per-feature packages.
 */
@Mod(PollutantPumpReforgedUnofficial.MODID)
public final class PollutantPumpReforgedUnofficial {

    /**
     * Duplicated as PollutantPumpApi.MOD_ID, which builds the tag and capability ids, so the two
     * strings must stay equal.
     */
    public static final String MODID = "pollutantpumpreforgedunofficial";
    public static final Logger LOGGER = LogUtils.getLogger();

    public PollutantPumpReforgedUnofficial(IEventBus modEventBus, ModContainer modContainer) {
        ModRegistries.register(modEventBus);

        modEventBus.addListener(this::onCommonSetup);

        modContainer.registerConfig(ModConfig.Type.COMMON, PumpConfig.SPEC);
    }

    private void onCommonSetup(FMLCommonSetupEvent event) {
        CompatModule.logActiveModules(LOGGER);

        // enqueueWork runs the preload on the main thread after the parallel setup phase, and the
        // returned count is only logged.
        event.enqueueWork(() -> LOGGER.debug("Preloaded {} pump classes", PollutantSuction.preload()));
    }
}
