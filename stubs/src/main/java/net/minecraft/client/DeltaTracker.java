// Stand-in for Minecraft's DeltaTracker: the frame's partial tick (nothing here reads it).
package net.minecraft.client;

public interface DeltaTracker {
}
