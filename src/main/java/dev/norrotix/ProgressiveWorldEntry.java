/*
 * Reveals the world only when the caller's enabled, world, player and alive checks all pass and
 * positionReceived() has been called since the last reset().
 */
package dev.norrotix;

public final class ProgressiveWorldEntry {
    private static volatile boolean positionReceived;

    public static void reset() {
        positionReceived = false;
    }

    public static void positionReceived() {
        positionReceived = true;
    }

    public static boolean reveal(
        final boolean enabled,
        final boolean worldPresent,
        final boolean playerPresent,
        final boolean alive
    ) {
        return enabled && positionReceived && worldPresent && playerPresent && alive;
    }
}
