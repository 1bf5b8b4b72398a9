// Stand-in for JEI's JeiHelpers.
package mezz.jei.library.runtime;

import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.helpers.IModIdHelper;
import mezz.jei.api.runtime.IIngredientVisibility;

public class JeiHelpers implements IJeiHelpers {
    private final IModIdHelper modIdHelper = new IModIdHelper() {};

    public Object getStackHelper() {
        // Returns null here; JEI returns its stack helper.
        return null;
    }

    public IIngredientVisibility getIngredientVisibility() {
        return ingredient -> true;
    }

    public IModIdHelper getModIdHelper() {
        return modIdHelper;
    }

    public void onRuntimeStopped() {
    }
}
