package obritor.pollutantpump.reforged;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

/**
 * Client-only mod initializer. Provides the config-screen factory used by the
 * in-game Mods menu.
 */
@Mod(value = PollutantPumpReforgedUnofficial.MODID, dist = Dist.CLIENT)
public final class PollutantPumpReforgedUnofficialClient {

    /**
     * Constructed only on the physical client, so the client GUI classes referenced here never
     * load on a dedicated server.
     */
    public PollutantPumpReforgedUnofficialClient(ModContainer container) {
        // Allow access to the config screen via the in-game Mods menu.
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
    }
}
