// Stand-in for Minecraft's LivingEntity.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private float health = 20.0F;

    protected LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    public void setHealth(float health) {
        // Unclamped, unlike Minecraft's clamp to zero..max health.
        this.health = health;
    }

    public boolean isAlive() {
        return health > 0.0F;
    }
}
