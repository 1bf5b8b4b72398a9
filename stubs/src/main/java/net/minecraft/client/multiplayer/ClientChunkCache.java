// Stand-in for Minecraft's ClientChunkCache: the client level's chunks and their light engine.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.lighting.LevelLightEngine;

public class ClientChunkCache {
    private final LevelLightEngine lightEngine = new LevelLightEngine();

    public LevelLightEngine getLightEngine() {
        return lightEngine;
    }
}
