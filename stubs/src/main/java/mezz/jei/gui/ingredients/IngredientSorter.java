// Stand-in for JEI's IngredientSorter: keeps the ingredient list's order.
package mezz.jei.gui.ingredients;

import java.util.Comparator;
import java.util.List;
import mezz.jei.api.runtime.IIngredientManager;
import mezz.jei.common.config.IClientConfig;

public final class IngredientSorter {
    private IngredientSorter() {
    }

    public static Comparator<IListElement<?>> sortIngredients(IClientConfig config, Object modNameSortingConfig,
            Object ingredientTypeSortingConfig, IIngredientManager manager, List<IListElementInfo<?>> infos) {
        // Ignores every sorting setting and keeps the order of infos, unlike JEI, which sorts by
        // its configured criteria.
        List<IListElement<?>> order = infos.stream().<IListElement<?>>map(IListElementInfo::getElement).toList();
        return Comparator.comparingInt(order::indexOf);
    }
}
