// Stand-in for JEI's FocusFactory.
package mezz.jei.library.focus;

import mezz.jei.library.ingredients.IngredientManager;

public class FocusFactory {
    /**
     * The manager is ignored here, unlike JEI's FocusFactory, which keeps it.
     */
    public FocusFactory(IngredientManager ingredientManager) {
    }
}
