// Stand-in for Sodium Dynamic Lights' DynamicLightSource: something that gives off light where it is.
package toni.sodiumdynamiclights;

import net.minecraft.world.phys.Vec3;

public interface DynamicLightSource {
    Vec3 getDynamicLightPosition();

    int getLuminance();
}
