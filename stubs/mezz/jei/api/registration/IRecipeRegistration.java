// Stand-in for JEI's IRecipeRegistration: info pages for ingredients.
package mezz.jei.api.registration;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public interface IRecipeRegistration {

    void addIngredientInfo(ItemLike ingredient, Component... descriptions);
}
