package dev.norrotix;

public final class ShortTransition {
    /** Caps the transition at 10 frames when enabled and the world is ready. */
    public static int frames(int original, boolean enabled, boolean worldReady) {
        return enabled && worldReady && original > 0 ? Math.min(original, 10) : original;
    }

    private ShortTransition() {
    }
}
