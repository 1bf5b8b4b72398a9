// Stand-in for Clavis's LockWorldRenderer: draws the chains of the locks near the camera with a glow per minigame type.
package it.hurts.shatterbyte.clavis.common.client.render;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import it.hurts.shatterbyte.clavis.common.data.Lock;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public class LockWorldRenderer {
    /** The locks the client knows of. */
    public static final List<Lock> LOCKS = new ArrayList<>();
    private static final Function<ResourceLocation, RenderType> GLOW = LockWorldRenderer::lambda$static$1;
    private static final float WIDTH = 0.1875F;

    public static void render(Camera camera, Matrix4f matrix, PoseStack stack, DeltaTracker delta,
            MultiBufferSource buffers, ClientLevel level, Frustum frustum) {
        List<Lock> near = LOCKS.stream().filter(lock -> lock.getPos().distToCenterSqr(camera.getPosition()) < 64 * 64).toList();
        List<Lock> chained = near.stream().filter(Lock::isChained).toList();
        for (Lock lock : chained) {
            renderChain(buffers.getBuffer(GLOW.apply(ResourceLocation.parse(lock.getType()))), stack, 0xF000F0, lock.getChainHeight());
        }
    }

    private static RenderType lambda$static$1(ResourceLocation type) {
        return new RenderType("clavis_glow", type);
    }

    private static void renderChain(VertexConsumer consumer, PoseStack stack, int light, float height) {
        PoseStack.Pose pose = stack.last();
        Quaternionf rotation = Axis.YP.rotationDegrees(45F);
        Matrix4f first = new Matrix4f(pose.pose()).rotate(rotation).translate(-0.09375F, 0F, 0F);
        Matrix4f second = new Matrix4f(pose.pose()).rotate(rotation).translate(0F, 0F, -0.09375F);
        Matrix3f normal = new Matrix3f(pose.normal()).rotate(rotation);
        Vector3f front = normal.transform(new Vector3f(0F, 0F, 1F));
        Vector3f side = normal.transform(new Vector3f(1F, 0F, 0F));
        vertex(consumer, first, 0F, 0F, 0F, 0F, 0F, light, front);
        vertex(consumer, first, 0F, height, 0F, 0F, height, light, front);
        vertex(consumer, first, WIDTH, height, 0F, WIDTH, height, light, front);
        vertex(consumer, first, WIDTH, 0F, 0F, WIDTH, 0F, light, front);
        vertex(consumer, second, 0F, 0F, 0F, WIDTH, 0F, light, side);
        vertex(consumer, second, 0F, height, 0F, WIDTH, height, light, side);
        vertex(consumer, second, 0F, height, WIDTH, WIDTH * 2F, height, light, side);
        vertex(consumer, second, 0F, 0F, WIDTH, WIDTH * 2F, 0F, light, side);
    }

    private static void vertex(VertexConsumer consumer, Matrix4f matrix, float x, float y, float z, float u, float v,
            int light, Vector3f normal) {
        consumer.addVertex(matrix, x, y, z).setColor(255, 255, 255, 255).setUv(u, v).setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(light).setNormal(normal.x, normal.y, normal.z);
    }
}
