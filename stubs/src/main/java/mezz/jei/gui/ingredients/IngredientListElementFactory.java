// Stand-in for JEI's IngredientListElementFactory: one list entry per registered ingredient.
package mezz.jei.gui.ingredients;

import java.util.ArrayList;
import java.util.List;
import mezz.jei.api.helpers.IModIdHelper;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.ingredients.ITypedIngredient;
import mezz.jei.api.runtime.IIngredientManager;

public final class IngredientListElementFactory {
    private IngredientListElementFactory() {
    }

    public static List<IListElementInfo<?>> createBaseList(IIngredientManager manager, IModIdHelper modIdHelper) {
        List<IListElementInfo<?>> list = new ArrayList<>();
        for (IIngredientType<?> type : manager.getRegisteredIngredientTypes()) add(list, manager, type, modIdHelper);
        return list;
    }

    private static <V> void add(List<IListElementInfo<?>> list, IIngredientManager manager, IIngredientType<V> type, IModIdHelper helper) {
        for (ITypedIngredient<V> value : manager.getAllTypedIngredients(type)) list.add(ListElementInfo.create(value, manager, helper));
    }
}
