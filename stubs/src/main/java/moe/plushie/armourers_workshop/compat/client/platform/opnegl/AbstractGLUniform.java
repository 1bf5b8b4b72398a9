// Stand-in for Armourer's Workshop's AbstractGLUniform: a shader uniform pushed, uploaded and read back; a map stands in for the GPU.
package moe.plushie.armourers_workshop.compat.client.platform.opnegl;

import java.nio.FloatBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import moe.plushie.armourers_workshop.core.math.OpenMatrix3f;
import moe.plushie.armourers_workshop.core.math.OpenMatrix4f;
import moe.plushie.armourers_workshop.core.math.OpenVector4f;

public abstract class AbstractGLUniform<T> {
    private static final Map<String, Integer> LOCATIONS = new HashMap<>();
    private static final Map<Long, float[]> GPU = new HashMap<>();
    /** How often a value was read back from the GPU. */
    public static int downloads;

    protected final String name;
    protected final Stack<T> stack = new Stack<>();
    protected T lastValue;
    protected int program = -1;
    protected int location = -1;

    protected AbstractGLUniform(String name) {
        this.name = name;
    }

    public void link(int program) {
        this.program = program;
        // Locations are numbered by name in first-link order and shared by all programs; in OpenGL
        // each linked program reports its own location for a name.
        this.location = LOCATIONS.computeIfAbsent(name, key -> LOCATIONS.size());
    }

    public void push() {
        stack.push(lastValue);
        lastValue = download();
    }

    public T lastValue() {
        return lastValue;
    }

    public abstract T download();

    public abstract T upload(T value);

    protected FloatBuffer read(int count) {
        downloads++;
        float[] stored = GPU.getOrDefault(((long) program << 32) | location, new float[count]);
        return FloatBuffer.wrap(stored.length == count ? stored.clone() : new float[count]);
    }

    protected void write(FloatBuffer values) {
        GPU.put(((long) program << 32) | location, values.array().clone());
    }

    public static class IntValue extends AbstractGLUniform<Integer> {
        public IntValue(String name) {
            super(name);
        }

        @Override
        public Integer download() {
            return (int) read(1).get(0);
        }

        @Override
        public Integer upload(Integer value) {
            write(FloatBuffer.wrap(new float[] {value}));
            return value;
        }
    }

    public static class Vec4fValue extends AbstractGLUniform<OpenVector4f> {
        public Vec4fValue(String name) {
            super(name);
        }

        @Override
        public OpenVector4f download() {
            return new OpenVector4f(read(4));
        }

        @Override
        public OpenVector4f upload(OpenVector4f value) {
            write(FloatBuffer.wrap(new float[] {value.x(), value.y(), value.z(), value.w()}));
            return value;
        }
    }

    public static class Matrix3fValue extends AbstractGLUniform<OpenMatrix3f> {
        public Matrix3fValue(String name) {
            super(name);
        }

        @Override
        public OpenMatrix3f download() {
            return new OpenMatrix3f(read(9));
        }

        @Override
        public OpenMatrix3f upload(OpenMatrix3f value) {
            FloatBuffer buffer = FloatBuffer.allocate(9);
            value.store(buffer);
            write(buffer);
            return value;
        }
    }

    public static class Matrix4fValue extends AbstractGLUniform<OpenMatrix4f> {
        public Matrix4fValue(String name) {
            super(name);
        }

        @Override
        public OpenMatrix4f download() {
            return new OpenMatrix4f(read(16));
        }

        @Override
        public OpenMatrix4f upload(OpenMatrix4f value) {
            FloatBuffer buffer = FloatBuffer.allocate(16);
            value.store(buffer);
            write(buffer);
            return value;
        }
    }
}
