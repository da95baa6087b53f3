/*
 * Registers a JEI plugin that adds a translated information page to the pump and pipe items, shown
 * when a player looks them up in JEI.
 */
package obritor.pollutantpump.reforged.integration.compat.jei;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import obritor.pollutantpump.reforged.core.registry.ModItems;

@JeiPlugin
public class JeiCompatPlugin implements IModPlugin {
    /**
     * JEI identifies the plugin by this id; its namespace matches the one in the translation keys
     * below.
     */
    private static final ResourceLocation PLUGIN_UID = ResourceLocation.fromNamespaceAndPath(
            "pollutantpumpreforgedunofficial", "jei_plugin"
    );

    @Override
    public ResourceLocation getPluginUid() {
        return PLUGIN_UID;
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        // Each item gets one info page from its language key.
        registration.addIngredientInfo(ModItems.PUMP.get(),
                Component.translatable("jei.pollutantpumpreforgedunofficial.pump.info"));
        registration.addIngredientInfo(ModItems.PIPE.get(),
                Component.translatable("jei.pollutantpumpreforgedunofficial.pipe.info"));
    }
}
