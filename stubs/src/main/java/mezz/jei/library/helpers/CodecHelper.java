// Stand-in for JEI's CodecHelper.
package mezz.jei.library.helpers;

import mezz.jei.library.focus.FocusFactory;
import mezz.jei.library.ingredients.IngredientManager;

public class CodecHelper {
    /**
     * Both arguments are ignored here, unlike JEI's CodecHelper, which keeps them.
     */
    public CodecHelper(IngredientManager ingredientManager, FocusFactory focusFactory) {
    }
}
