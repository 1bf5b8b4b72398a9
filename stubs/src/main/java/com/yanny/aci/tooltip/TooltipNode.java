// Stand-in for Advanced Loot Info's TooltipNode: one tooltip line and its children.
package com.yanny.aci.tooltip;

import java.util.List;
import net.minecraft.network.chat.Component;

public record TooltipNode(String key, List<Object> arguments, Component text, short padding, List<TooltipNode> children) {
}
