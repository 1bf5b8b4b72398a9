/*
 * Keeps one ContextStruct per thread while an animation runs for a given runtime, so repeated
 * context requests that pass the same values map get back the struct built the first time.
 * animation installs a fresh Frame for the length of its supplier and then restores the outer
 * frame, which lets calls nest. context and contextOperation build normally when no frame is
 * active, the frame belongs to another runtime, or the cobbleContextReuse setting is off.
 */
package dev.norrotix;

import com.bedrockk.molang.runtime.struct.ContextStruct;
import com.bedrockk.molang.runtime.value.MoValue;

import java.util.Map;
import java.util.function.Supplier;

public final class MolangContextReuse {
    /**
     * Per-animation cache: runtime is matched by identity, and map and shell hold the last values
     * map seen and the struct built for it.
     */
    private static final class Frame {
        final Object runtime;
        Object map;
        ContextStruct shell;
        Frame(Object runtime) {
            this.runtime = runtime;
        }
    }

    @FunctionalInterface
    public interface Factory {
        ContextStruct create(Map<String, MoValue> values, Object operation);
    }

    private static final ThreadLocal<Frame> CURRENT = new ThreadLocal<>();

    public static <T> T animation(Object runtime, Supplier<T> action) {
        Frame previous = CURRENT.get();
        // Each call gets a new Frame, so a nested animation never reuses the outer call's shell.
        CURRENT.set(new Frame(runtime));
        try { return action.get(); }
        finally {
            // The outermost call clears the ThreadLocal rather than leaving an empty frame behind.
            if (previous == null) {
                CURRENT.remove();
            } else {
                CURRENT.set(previous);
            }
        }
    }

    public static ContextStruct context(Object runtime, Map<String, MoValue> values,
            Supplier<ContextStruct> original) {
        Frame frame = CURRENT.get();
        if (frame == null || frame.runtime != runtime || !ExtraSettings.cobbleContextReuse)
            return original.get();
        // The map is compared by identity, so an equal but different map object rebuilds the
        // shell.
        if (frame.map != values || frame.shell == null) {
            frame.map = values;
            frame.shell = original.get();
        }
        return frame.shell;
    }

    public static ContextStruct contextOperation(Object runtime, Map<String, MoValue> values,
            Object operation, Factory original) {
        Frame frame = CURRENT.get();
        if (frame == null || frame.runtime != runtime || !ExtraSettings.cobbleContextReuse)
            return original.create(values, operation);
        // Reuse is keyed on the values map alone, so a cached shell is returned whatever operation
        // is passed.
        if (frame.map != values || frame.shell == null) {
            ContextStruct created = original.create(values, operation);
            frame.map = values;
            frame.shell = created;
        }
        return frame.shell;
    }

    private MolangContextReuse() {
    }
}
