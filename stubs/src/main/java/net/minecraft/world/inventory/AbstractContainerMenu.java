// Stand-in for Minecraft's AbstractContainerMenu: the menu behind a container screen.
package net.minecraft.world.inventory;

public abstract class AbstractContainerMenu {
}
