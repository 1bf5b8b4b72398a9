/*
 * Logs elapsed milliseconds for the stages of joining a world, measured from when the terrain
 * loading screen opens. begin resets the flags and start time. packetsReady and chunkReady log
 * each stage at most once per begin, and closed logs which stages were reached and then stops
 * timing. Calls made before begin, or after closed or clear, log nothing.
 */
package dev.norrotix;

import org.slf4j.LoggerFactory;

public final class JoinTimings {
    private static long opened;
    private static boolean active, packets, chunk, compiled;

    private JoinTimings() {}

    public static void begin() {
        active = true;
        packets = chunk = compiled = false;
        opened = System.nanoTime();
        log("Terrain loading screen opened", 0L);
    }

    public static void packetsReady() {
        if (!active || packets) return;
        packets = true;
        log("Initial server loading packets received", elapsed());
    }

    /**
     * The chunk stage logs on the first call; the compiled stage waits for a call with meshReady
     * true, and both can log in the same call.
     */
    public static void chunkReady(boolean meshReady) {
        if (!active) return;
        if (!chunk) {
            chunk = true;
            log("Player chunk data available", elapsed());
        }
        if (meshReady && !compiled) {
            compiled = true;
            log("Player terrain section compiled", elapsed());
        }
    }

    public static void closed() {
        if (!active) return;
        log("Terrain loading screen closed (packets=" + packets + ", chunk=" + chunk + ", compiled=" + compiled + ")", elapsed());
        active = false;
    }

    public static void clear() { active = false; }
    /**
     * Integer division truncates, so 1,999,999 ns reports as 1 ms.
     */
    private static long elapsed() { return (System.nanoTime() - opened) / 1_000_000L; }
    private static void log(String stage, long millis) {
        LoggerFactory.getLogger("Lua Performance").info("Join timing: {} at +{} ms", stage, millis);
    }
}
