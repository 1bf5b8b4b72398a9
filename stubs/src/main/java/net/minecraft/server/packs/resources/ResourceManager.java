// Stand-in for Minecraft's ResourceManager; no resource packs are read here.
package net.minecraft.server.packs.resources;

public interface ResourceManager {
}
