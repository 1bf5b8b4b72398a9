// Stand-in for JEI's EditModeConfig: the hidden-ingredients list and its file.
package mezz.jei.library.config;

import java.nio.file.Path;
import mezz.jei.library.helpers.CodecHelper;
import mezz.jei.library.ingredients.IngredientManager;
import net.minecraft.core.RegistryAccess;

public class EditModeConfig {
    /**
     * Keeps no hidden ingredients and never reads or writes a file, unlike JEI's, which loads its
     * list through the serializer.
     */
    public EditModeConfig(FileSerializer serializer, IngredientManager ingredientManager) {
    }

    public static class FileSerializer {
        public FileSerializer(Path path, RegistryAccess registryAccess, CodecHelper codecHelper) {
        }
    }
}
