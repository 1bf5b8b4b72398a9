// Stand-in for JEI's RecipeCatalystRegistration.
package mezz.jei.library.load.registration;

import java.util.HashMap;
import java.util.Map;
import mezz.jei.library.ingredients.IngredientManager;
import mezz.jei.library.runtime.JeiHelpers;

public class RecipeCatalystRegistration {
    private final Map<Object, Object> catalysts = new HashMap<>();

    /**
     * Both arguments are ignored here, unlike JEI's class, which keeps them.
     */
    public RecipeCatalystRegistration(IngredientManager ingredientManager, JeiHelpers helpers) {
    }

    public Map<Object, Object> getRecipeCatalysts() {
        return catalysts;
    }
}
