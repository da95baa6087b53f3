// Stand-in for JEI's host: runs the @JeiPlugin classes and keeps their info pages per item.
package mezz.jei.library.load.registration;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.neoforged.fml.ModList;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.registration.IRecipeRegistration;

public final class RecipeRegistration implements IRecipeRegistration {

    private final Map<Item, List<Component>> infoPages = new LinkedHashMap<>();

    public static RecipeRegistration loadPlugins() throws ReflectiveOperationException {
        RecipeRegistration registration = new RecipeRegistration();
        for (Class<?> pluginClass : ModList.get().getAnnotatedClasses(JeiPlugin.class)) {
            ((IModPlugin) pluginClass.getConstructor().newInstance()).registerRecipes(registration);
        }
        return registration;
    }

    @Override
    public void addIngredientInfo(ItemLike ingredient, Component... descriptions) {
        infoPages.put(ingredient.asItem(), List.of(descriptions));
    }

    public Map<Item, List<Component>> getInfoPages() {
        return infoPages;
    }
}
