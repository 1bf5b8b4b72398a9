package dev.norrotix.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.mojang.blaze3d.vertex.PoseStack;

import dev.norrotix.ExtraSettings;
import dev.norrotix.RenderListArena;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;

@Pseudo
@Mixin(targets = "it.hurts.shatterbyte.clavis.common.client.render.LockWorldRenderer", remap = false)
public abstract class ClavisRenderListsMixin
{
    @Unique private static final ThreadLocal<RenderListArena> norrotix$lists = ThreadLocal.withInitial(RenderListArena::new);

    @WrapMethod(method = "render")
    private static void norrotix$pass(Camera camera, Matrix4f matrix, PoseStack stack,
            DeltaTracker delta, MultiBufferSource buffers, ClientLevel level, Frustum frustum,
            Operation<Void> original)
    {
        if (!ExtraSettings.clavisLists)
        {
            original.call(camera, matrix, stack, delta, buffers, level, frustum);
            return;
        }
        // One arena per thread serves every LockWorldRenderer.render pass on that thread.
        RenderListArena arena = norrotix$lists.get();
        arena.begin();
        try
        {
            original.call(camera, matrix, stack, delta, buffers, level, frustum);
        }
        finally
        {
            arena.end();
        }
    }

    @WrapOperation(method = "render", require = 2, expect = 2,
            at = @At(value = "INVOKE", target = "Ljava/util/stream/Stream;toList()Ljava/util/List;"))
    private static List<?> norrotix$collect(Stream<?> stream, Operation<List<?>> original)
    {
        return ExtraSettings.clavisLists ? norrotix$lists.get().collect(stream) : original.call(stream);
    }
}
