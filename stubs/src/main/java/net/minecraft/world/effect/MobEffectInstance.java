// Stand-in for Minecraft's MobEffectInstance, an effect on an entity.
package net.minecraft.world.effect;

public class MobEffectInstance {
}
