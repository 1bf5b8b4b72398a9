// Stand-in for JEI's JeiHelpers.
package mezz.jei.library.runtime;

import mezz.jei.api.helpers.IJeiHelpers;

public class JeiHelpers implements IJeiHelpers {
    public Object getStackHelper() {
        return null;
    }
    public Object getIngredientVisibility() {
        return null;
    }
    public void onRuntimeStopped() {
    }
}
