// Stand-in for Minecraft's LevelRenderer; no chunks are built here.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class LevelRenderer {
    public void allChanged() {
    }

    /** The method Iris adds: sorts an entity into the bucket of its type before entities are drawn by type. */
    public static void bucketEntity(Map<EntityType<?>, List<Entity>> buckets, Entity entity) {
        buckets.computeIfAbsent(entity.getType(), type -> new ArrayList<>()).add(entity);
    }
}
