// Stand-in for Minecraft's Frustum: the view volume (nothing here culls by it).
package net.minecraft.client.renderer.culling;

public class Frustum {
}
