// Stand-in for Armourer's Workshop's OpenVector4f: four floats.
package moe.plushie.armourers_workshop.core.math;

import java.nio.FloatBuffer;

public record OpenVector4f(float x, float y, float z, float w) {
    public OpenVector4f(FloatBuffer buffer) {
        this(buffer.get(0), buffer.get(1), buffer.get(2), buffer.get(3));
    }
}
