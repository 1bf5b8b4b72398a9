// Stand-in for JEI's RecipeCategoryRegistration; a category here is its recipe type.
package mezz.jei.library.load.registration;

import java.util.ArrayList;
import java.util.List;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.library.runtime.JeiHelpers;

public class RecipeCategoryRegistration {
    private final List<RecipeType<?>> categories = new ArrayList<>();

    public RecipeCategoryRegistration(JeiHelpers helpers) {
    }

    /**
     * A repeated recipe type is accepted here, whereas JEI's registration throws on a duplicate
     * uid.
     */
    public void addRecipeCategories(RecipeType<?>... types) {
        categories.addAll(List.of(types));
    }

    public List<RecipeType<?>> getRecipeCategories() {
        return categories;
    }
}
