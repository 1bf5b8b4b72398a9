/*
 * Writes eight vertices forming two upright textured quads that cross at the pose origin and are
 * turned 45 degrees about Y, so from above they form an X. Each call derives the rotated pose and
 * normal matrices into a per-thread Scratch, then sends every vertex through vertex(), which sets
 * white color, no overlay and the given light. clear() drops the calling thread's Scratch, so that
 * thread's next render allocates a new one.
 */
package dev.norrotix;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.texture.OverlayTexture;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/** Emits the two crossed chain quads using reused per-thread matrices and vectors. */
public final class ClavisChains {
    private static final float WIDTH = 0.1875F;
    private static final Quaternionf ROTATION = Axis.YP.rotationDegrees(45F);
    private static final ThreadLocal<Scratch> SCRATCH = ThreadLocal.withInitial(Scratch::new);
    /**
     * Holds the working matrices and vectors for one thread; busy marks a Scratch currently held
     * by render.
     */
    private static final class Scratch {
        final Matrix4f rotated = new Matrix4f();
        final Matrix4f first = new Matrix4f();
        final Matrix4f second = new Matrix4f();
        final Matrix3f normal = new Matrix3f();
        final Vector3f front = new Vector3f();
        final Vector3f side = new Vector3f();
        boolean busy;
    }

    public static void clear() { SCRATCH.remove(); }

    /** A nested call while the thread's scratch is in use gets a fresh one. */
    public static void render(VertexConsumer consumer, PoseStack stack, int light, float height) {
        Scratch cached = SCRATCH.get();
        Scratch s = cached.busy ? new Scratch() : cached;
        s.busy = true;
        try {
        PoseStack.Pose pose = stack.last();
        s.rotated.set(pose.pose()).rotate(ROTATION);
        s.normal.set(pose.normal()).rotate(ROTATION);
        // Shifting by half of WIDTH centres each quad on the origin: the first spans x 0 to WIDTH,
        // so after the shift it covers x -0.09375 to 0.09375, and the second does the same along
        // z.
        s.first.set(s.rotated).translate(-0.09375F, 0F, 0F);
        s.second.set(s.rotated).translate(0F, 0F, -0.09375F);
        // Transforming unit +Z and +X through the rotated normal matrix gives the face normal for
        // each quad.
        s.normal.transform(s.front.set(0F, 0F, 1F));
        s.normal.transform(s.side.set(1F, 0F, 0F));
        // U runs 0 to WIDTH on the first quad and WIDTH to 2*WIDTH on the second, so the two quads
        // sample adjacent texture strips, while v equals the vertex height.
        vertex(consumer, s.first, 0F, 0F, 0F, 0F, 0F, light, s.front);
        vertex(consumer, s.first, 0F, height, 0F, 0F, height, light, s.front);
        vertex(consumer, s.first, WIDTH, height, 0F, WIDTH, height, light, s.front);
        vertex(consumer, s.first, WIDTH, 0F, 0F, WIDTH, 0F, light, s.front);
        vertex(consumer, s.second, 0F, 0F, 0F, WIDTH, 0F, light, s.side);
        vertex(consumer, s.second, 0F, height, 0F, WIDTH, height, light, s.side);
        vertex(consumer, s.second, 0F, height, WIDTH, WIDTH * 2F, height, light, s.side);
        vertex(consumer, s.second, 0F, 0F, WIDTH, WIDTH * 2F, 0F, light, s.side);
        } finally { s.busy = false; }
    }

    private static void vertex(VertexConsumer out, Matrix4f matrix, float x, float y, float z,
            float u, float v, int light, Vector3f normal) {
        out.addVertex(matrix, x, y, z).setColor(255, 255, 255, 255).setUv(u, v)
                .setOverlay(OverlayTexture.NO_OVERLAY).setLight(light)
                .setNormal(normal.x, normal.y, normal.z);
    }
}
