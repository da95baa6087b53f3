package obritor.pollutantpump.reforged.integration.compat;

import java.util.List;

import net.neoforged.fml.ModList;

import org.slf4j.Logger;

/**
 * The optional integrations. Jade and JEI find the plugins themselves, so this class only reports
 * which of them are present.
 */
public final class CompatModule {

    private static final List<String> OPTIONAL_MODS = List.of("jade", "jei");

    private CompatModule() {
    }

    public static void logActiveModules(Logger logger) {
        for (String modId : OPTIONAL_MODS) {
            logger.info("{} integration {}", modId, ModList.get().isLoaded(modId) ? "active" : "inactive (mod not loaded)");
        }
    }
}
