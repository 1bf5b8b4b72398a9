// Stand-in for JEI's PluginLoader: builds JEI's helpers.
package mezz.jei.library.load;

import java.util.Map;
import mezz.jei.api.helpers.IColorHelper;
import mezz.jei.library.config.EditModeConfig;
import mezz.jei.library.config.ModIdFormatConfig;
import mezz.jei.library.focus.FocusFactory;
import mezz.jei.library.helpers.CodecHelper;
import mezz.jei.library.ingredients.IngredientManager;
import mezz.jei.library.ingredients.subtypes.SubtypeManager;
import mezz.jei.library.runtime.JeiHelpers;

public final class PluginLoader {
    private PluginLoader() {
    }

    public static JeiHelpers createJeiHelpers(Map<String, String> modAliases, ModIdFormatConfig modIdFormatConfig,
            IColorHelper colorHelper, EditModeConfig editModeConfig, FocusFactory focusFactory, CodecHelper codecHelper,
            IngredientManager ingredientManager, SubtypeManager subtypeManager) {
        // Ignores every argument and returns empty helpers, while JEI builds its helpers from
        // these parts.
        return new JeiHelpers();
    }
}
