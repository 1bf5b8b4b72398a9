// Stand-in for JEI's AdvancedRegistration.
package mezz.jei.library.load.registration;

import java.util.ArrayList;
import java.util.List;
import mezz.jei.library.runtime.JeiHelpers;

public class AdvancedRegistration {
    private final List<Object> plugins = new ArrayList<>();

    /**
     * Keeps nothing registered here, so the lists stay empty, unlike JEI's, which returns what
     * plugins registered.
     */
    public AdvancedRegistration(JeiHelpers helpers, Object features, RecipeManagerPluginHelper pluginHelper) {
    }

    public List<Object> getRecipeManagerPlugins() {
        return plugins;
    }

    public List<Object> getRecipeCategoryDecorators() {
        return List.of();
    }

    public List<Object> getRecipeButtonControllerFactories() {
        return List.of();
    }
}
