// Stand-in for Minecraft's ComponentContents: what a component holds before its siblings.
package net.minecraft.network.chat;

public interface ComponentContents {
    String text();
}
