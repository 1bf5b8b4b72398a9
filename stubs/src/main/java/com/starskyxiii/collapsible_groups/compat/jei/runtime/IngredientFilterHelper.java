// Stand-in for Collapsible Groups' IngredientFilterHelper: which groups match each item, and the first one owns it.
package com.starskyxiii.collapsible_groups.compat.jei.runtime;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import com.starskyxiii.collapsible_groups.core.GroupDefinition;
import mezz.jei.api.ingredients.ITypedIngredient;

public final class IngredientFilterHelper {
    private IngredientFilterHelper() {
    }

    private record OwnershipResult(Map<String, List<IngredientFilterItemIndex.ItemEntry>> fullMatchEntriesByGroup,
            Map<ITypedIngredient<?>, GroupDefinition> ingredientGroupIndex) {
    }

    private static OwnershipResult buildOptimizedItemOwnershipResult(IngredientFilterItemIndex index, List<GroupDefinition> groups) {
        Map<String, List<IngredientFilterItemIndex.ItemEntry>> full = new LinkedHashMap<>();
        Map<ITypedIngredient<?>, GroupDefinition> owners = new IdentityHashMap<>();
        for (GroupDefinition group : groups) {
            List<IngredientFilterItemIndex.ItemEntry> matched = new ArrayList<>();
            for (IngredientFilterItemIndex.ItemEntry entry : index.entries()) {
                if (!group.filter().test(entry.stack())) continue;
                matched.add(entry);
                owners.putIfAbsent(entry.typed(), group);
            }
            full.put(group.id(), matched);
        }
        return new OwnershipResult(full, owners);
    }
}
