// Stand-in for JEI's GuiHandlerRegistration.
package mezz.jei.library.load.registration;

import mezz.jei.api.runtime.IScreenHelper;
import mezz.jei.library.ingredients.IngredientManager;
import mezz.jei.library.runtime.JeiHelpers;

public class GuiHandlerRegistration {
    public GuiHandlerRegistration(JeiHelpers helpers) {
    }

    /**
     * This ignores its argument and returns a helper with no screen handlers, whereas JEI builds
     * one from the registered GUI handlers.
     */
    public IScreenHelper createGuiScreenHelper(IngredientManager ingredientManager) {
        return new IScreenHelper() {};
    }
}
