// Stand-in for Minecraft's Camera: where the view is; set up once a level is shown.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

public class Camera {
    private boolean initialized;
    private Vec3 position = Vec3.ZERO;

    public boolean isInitialized() {
        return initialized;
    }

    public Vec3 getPosition() {
        return position;
    }

    /** What {@code setup} does each frame: moves the camera and marks it ready. */
    public void setPosition(double x, double y, double z) {
        position = new Vec3(x, y, z);
        initialized = true;
    }
}
