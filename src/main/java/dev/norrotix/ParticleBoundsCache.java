/*
 * Keeps one cube box of half-width radius around a point and rebuilds it only when the point or
 * radius changes. For example, (1,2,3) with radius 0.5 gives 0.5..1.5, 1.5..2.5 and 2.5..3.5.
 */
package dev.norrotix;

import net.minecraft.world.phys.AABB;

public final class ParticleBoundsCache {
    private double x, y, z;
    private float radius;
    private AABB box;

    public AABB get(double x, double y, double z, float radius) {
        if (box == null || this.x != x || this.y != y || this.z != z || this.radius != radius) {
            this.x = x; this.y = y; this.z = z; this.radius = radius;
            box = new AABB(x - radius, y - radius, z - radius, x + radius, y + radius, z + radius);
        }
        return box;
    }
}
