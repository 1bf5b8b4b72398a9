// Stand-in for Minecraft's Item: one kind of item.
package net.minecraft.world.item;

import net.neoforged.neoforge.common.extensions.IItemExtension;

public class Item implements IItemExtension {
}
