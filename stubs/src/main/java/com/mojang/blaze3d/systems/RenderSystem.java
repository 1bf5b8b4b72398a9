// Stand-in for Minecraft's RenderSystem: which thread renders (the one that loaded it, as the game's main thread does).
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private static final Thread RENDER_THREAD = Thread.currentThread();

    private RenderSystem() {
    }

    public static boolean isOnRenderThread() {
        return Thread.currentThread() == RENDER_THREAD;
    }
}
