// Stand-in for JEI's ColorHelper.
package mezz.jei.library.color;

import mezz.jei.api.helpers.IColorHelper;
import mezz.jei.library.config.ColorNameConfig;

public class ColorHelper implements IColorHelper {
    /**
     * The config is ignored here; JEI's ColorHelper keeps it to name colors.
     */
    public ColorHelper(ColorNameConfig config) {
    }
}
