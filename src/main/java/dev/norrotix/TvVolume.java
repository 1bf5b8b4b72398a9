package dev.norrotix;

/** Scales a WaterFrames TV's volume by the client's TV volume percentage. */
public final class TvVolume {
    private TvVolume() {
    }

    /** 0 % silences, 100 % keeps the volume. */
    public static int scale(int volume, int percent) {
        return volume * percent / 100;
    }
}
