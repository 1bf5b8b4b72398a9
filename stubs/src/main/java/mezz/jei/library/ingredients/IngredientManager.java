// Stand-in for JEI's IngredientManager: the ingredients the plugins registered, by kind.
package mezz.jei.library.ingredients;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import mezz.jei.api.ingredients.IIngredientHelper;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.ingredients.ITypedIngredient;
import mezz.jei.api.runtime.IIngredientManager;

public class IngredientManager implements IIngredientManager {
    private record Typed<T>(IIngredientType<T> getType, T getIngredient) implements ITypedIngredient<T> {
    }

    private record Kind<V>(IIngredientHelper<V> helper, List<ITypedIngredient<V>> ingredients) {
    }

    private final Map<IIngredientType<?>, Kind<?>> kinds = new LinkedHashMap<>();
    private final List<IIngredientListener> listeners = new ArrayList<>();

    public <V> void register(IIngredientType<V> type, Collection<V> ingredients, IIngredientHelper<V> helper) {
        kinds.put(type, new Kind<>(helper, new ArrayList<>()));
        addIngredientsAtRuntime(type, ingredients);
    }

    @SuppressWarnings("unchecked")
    private <V> Kind<V> kind(IIngredientType<V> type) {
        return (Kind<V>) kinds.get(type);
    }

    public <V> void addIngredientsAtRuntime(IIngredientType<V> type, Collection<V> ingredients) {
        List<ITypedIngredient<V>> added = new ArrayList<>();
        for (V ingredient : ingredients) added.add(new Typed<>(type, ingredient));
        kind(type).ingredients().addAll(added);
        for (IIngredientListener listener : listeners) listener.onIngredientsAdded(kind(type).helper(), added);
    }

    @Override public <V> IIngredientHelper<V> getIngredientHelper(IIngredientType<V> type) {
        return kind(type).helper();
    }

    @Override public Collection<IIngredientType<?>> getRegisteredIngredientTypes() {
        return List.copyOf(kinds.keySet());
    }

    @Override public <V> Collection<ITypedIngredient<V>> getAllTypedIngredients(IIngredientType<V> type) {
        return List.copyOf(kind(type).ingredients());
    }

    @Override public void registerIngredientListener(IIngredientListener listener) {
        listeners.add(listener);
    }

    public void onRuntimeStopped() {
        listeners.clear();
    }
}
