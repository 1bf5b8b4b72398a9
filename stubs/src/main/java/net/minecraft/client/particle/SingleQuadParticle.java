// Stand-in for Minecraft's SingleQuadParticle: a square particle facing the camera, of a given size.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.phys.AABB;

public abstract class SingleQuadParticle extends Particle {
    protected float quadSize;

    protected SingleQuadParticle(ClientLevel level, double x, double y, double z) {
        super(level, x, y, z);
        quadSize = 0.1F;
    }

    public float getQuadSize(float partialTick) {
        return quadSize;
    }

    /** NeoForge's culling box: the quad's extent around its position. */
    public AABB getRenderBoundingBox(float partialTick) {
        float size = getQuadSize(partialTick);
        return new AABB(x - size, y - size, z - size, x + size, y + size, z + size);
    }
}
