// Stand-in for JEI's RecipeManagerInternal: the recipes of each registered category.
package mezz.jei.library.recipes;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.common.util.ErrorUtil;
import mezz.jei.library.config.RecipeCategorySortingConfig;
import mezz.jei.library.ingredients.IngredientManager;

public class RecipeManagerInternal {
    private final Map<RecipeType<?>, List<Object>> recipes = new LinkedHashMap<>();

    public RecipeManagerInternal(List<RecipeType<?>> categories, Map<Object, Object> catalysts,
            IngredientManager ingredientManager, RecipeCategorySortingConfig sorting, Object visibility) {
        // Uses only the category list; catalysts, sorting and visibility are ignored here, unlike
        // JEI.
        for (RecipeType<?> type : categories) recipes.put(type, new ArrayList<>());
    }

    public RecipeType<?> getRecipeCategory(RecipeType<?> type) {
        if (!recipes.containsKey(type)) throw new IllegalStateException("No recipe category for " + type.getUid());
        return type;
    }

    public <T> void addRecipes(RecipeType<T> type, List<T> list) {
        for (T recipe : list) ErrorUtil.checkNotNull(recipe, "recipe");
        recipes.get(getRecipeCategory(type)).addAll(list);
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getRecipes(RecipeType<T> type) {
        return (List<T>) List.copyOf(recipes.get(type));
    }

    /**
     * Does nothing, so added plugins never supply recipes, unlike JEI.
     */
    public void addPlugins(List<Object> plugins) {
    }

    public void compact() {
    }
}
