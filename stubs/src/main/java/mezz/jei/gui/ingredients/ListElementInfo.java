// Stand-in for JEI's ListElementInfo.
package mezz.jei.gui.ingredients;

import mezz.jei.api.helpers.IModIdHelper;
import mezz.jei.api.ingredients.ITypedIngredient;
import mezz.jei.api.runtime.IIngredientManager;

public final class ListElementInfo<T> implements IListElementInfo<T> {
    private final IListElement<T> element;

    private ListElementInfo(ITypedIngredient<T> value) {
        this.element = () -> value;
    }

    /**
     * Ignores the manager and mod-id helper, so no mod names or search strings are computed,
     * unlike JEI.
     */
    public static <V> IListElementInfo<V> create(ITypedIngredient<V> value, IIngredientManager manager, IModIdHelper modIdHelper) {
        return new ListElementInfo<>(value);
    }

    @Override
    public IListElement<T> getElement() {
        return element;
    }

    @Override
    public ITypedIngredient<T> getTypedIngredient() {
        return element.getTypedIngredient();
    }
}
