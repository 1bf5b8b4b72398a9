// Stand-in for Minecraft's EntityType: an entity kind by id.
package net.minecraft.world.entity;

public final class EntityType<T> {
    public static final EntityType<net.minecraft.world.entity.player.Player> PLAYER = new EntityType<>("minecraft:player");
    private final String id;

    public EntityType(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}
