// Stand-in for WaterFrames' DisplaysConfig: whether TVs play video and audio.
package me.srrapero720.waterframes;

public final class DisplaysConfig {
    private DisplaysConfig() {
    }

    public static boolean useMultimedia() {
        return true;
    }
}
