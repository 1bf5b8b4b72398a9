// Stand-in for Minecraft's Overlay, e.g. the resource loading overlay.
package net.minecraft.client.gui.screens;

public abstract class Overlay {
}
