// Stand-in for Minecraft's Window: a fixed GUI-scaled size.
package com.mojang.blaze3d.platform;

public final class Window {
    private final int width;
    private final int height;

    public Window(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getGuiScaledWidth() {
        return width;
    }

    public int getGuiScaledHeight() {
        return height;
    }

    /** The native window handle; there is no native window here. */
    public long getWindow() {
        return 0L;
    }
}
