// Stand-in for Cobbledex's CategorySizer: measures its categories' names, one per call, until its cache is cleared.
package com.cobbledex;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;

public class CategorySizer {
    private final List<String> categories;
    private final Map<String, Integer> widths = new LinkedHashMap<>();

    public CategorySizer(List<String> categories) {
        this.categories = List.copyOf(categories);
    }

    public void warmOneCategory() {
        for (String category : categories) {
            if (widths.putIfAbsent(category, Minecraft.getInstance().font.width(category)) == null) return;
        }
    }

    public void invalidateCache() {
        widths.clear();
    }

    public int warmed() {
        return widths.size();
    }
}
