// Stand-in for Armourer's Workshop's OpenMatrix3f: 9 floats read from and stored to a buffer.
package moe.plushie.armourers_workshop.core.math;

import java.nio.FloatBuffer;
import java.util.Arrays;

public final class OpenMatrix3f {
    private final float[] values = new float[9];

    public OpenMatrix3f(FloatBuffer buffer) {
        for (int i = 0; i < values.length; i++) values[i] = buffer.get(i);
    }

    public void store(FloatBuffer buffer) {
        for (int i = 0; i < values.length; i++) buffer.put(i, values[i]);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof OpenMatrix3f matrix && Arrays.equals(values, matrix.values);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(values);
    }
}
