// Stand-in for Minecraft's LevelRenderer; no chunks are built here, full rebuilds are counted.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class LevelRenderer {
    private int rebuilds;

    public void allChanged() {
        rebuilds++;
    }

    /** How often every chunk section was asked to rebuild. */
    public int rebuilds() {
        return rebuilds;
    }

    /** The method Iris adds: sorts an entity into the bucket of its type before entities are drawn by type. */
    public static void bucketEntity(Map<EntityType<?>, List<Entity>> buckets, Entity entity) {
        buckets.computeIfAbsent(entity.getType(), type -> new ArrayList<>()).add(entity);
    }
}
