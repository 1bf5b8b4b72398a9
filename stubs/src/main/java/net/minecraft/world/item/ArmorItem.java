// Stand-in for Minecraft's ArmorItem: a piece of armour.
package net.minecraft.world.item;

public class ArmorItem extends Item {
}
