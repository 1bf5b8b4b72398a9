/*
 * Skips drawing an entity's shadow when the shadow-limit setting is on and the entity is farther
 * from the main camera than a configured distance. The check runs at the head of the dispatcher's
 * shadow routine and cancels it, so no shadow geometry is built for far entities.
 */
package dev.norrotix.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.norrotix.ExtraSettings;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelReader;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(EntityRenderDispatcher.class)
public abstract class EntityShadowLimitMixin {
    @Inject(method = "renderShadow", at = @At("HEAD"), cancellable = true)
    private static void norrotix$limit(PoseStack pose, MultiBufferSource buffers, Entity entity, float alpha,
            float tick, LevelReader level, float radius, CallbackInfo callback) {
        if (!ExtraSettings.shadowLimit) {
            return;
        }
        Camera camera = Minecraft.getInstance().gameRenderer.getMainCamera();
        // The comparison uses squared distances, so shadowDistanceSq must already hold the limit
        // squared. A camera that is not yet initialized never cancels, so shadows still draw
        // before the first camera setup.
        if (camera.isInitialized() && camera.getPosition()
                .distanceToSqr(entity.getX(), entity.getY(), entity.getZ()) > ExtraSettings.shadowDistanceSq) {
            callback.cancel();
        }
    }
}
