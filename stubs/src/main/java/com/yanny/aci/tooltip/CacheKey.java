// Stand-in for Advanced Loot Info's tooltip CacheKey.
package com.yanny.aci.tooltip;

import java.util.List;
import net.minecraft.network.chat.Component;

public record CacheKey(String key, List<Object> arguments, Component text, short padding, List<TooltipNode> children) {
}
