// Stand-in for NeoForge's ConfigurationScreen: lists the container's config values with their current values.
package net.neoforged.neoforge.client.gui;

import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.neoforged.fml.ModContainer;

public class ConfigurationScreen extends Screen {

    private final List<String> entries;

    public ConfigurationScreen(ModContainer container, Screen parent) {
        this.entries = container.getConfigs().stream()
                .flatMap(config -> config.getSpec().getValues().stream())
                .map(value -> value.getPath() + " = " + value.get())
                .toList();
    }

    public List<String> getEntries() {
        return entries;
    }
}
