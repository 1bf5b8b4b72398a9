// Stand-in for Minecraft's EntityType: a kind of entity.
package net.minecraft.world.entity;

public final class EntityType<T> {
    public static final EntityType<net.minecraft.world.entity.player.Player> PLAYER = new EntityType<>();
}
