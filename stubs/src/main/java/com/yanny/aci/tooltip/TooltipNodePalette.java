// Stand-in for Advanced Loot Info's TooltipNodePalette: one node per equal key.
package com.yanny.aci.tooltip;

import java.util.HashMap;
import java.util.Map;

public class TooltipNodePalette {
    private final Map<CacheKey, TooltipNode> nodes = new HashMap<>();

    public TooltipNode getOrCreate(CacheKey key) {
        return nodes.computeIfAbsent(key, k -> new TooltipNode(k.key(), k.arguments(), k.text(), k.padding(), k.children()));
    }
}
