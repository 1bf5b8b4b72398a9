// Stand-in for WaterFrames' Display: a TV's video player, its seek, and its volume faded by the listener's distance.
package me.srrapero720.waterframes.client.display;

import net.minecraft.client.Minecraft;

import org.watermedia.api.player.videolan.VideoPlayer;

public class Display {
    private VideoPlayer mediaPlayer;
    private boolean released;
    private boolean notVideo;
    private final int volume;
    private final int minDistance;
    private final int maxDistance;
    private final double distance;
    private final long time;

    public Display(int volume, int minDistance, int maxDistance, double distance, long time) {
        this.volume = volume;
        this.minDistance = minDistance;
        this.maxDistance = maxDistance;
        this.distance = distance;
        this.time = time;
    }

    public VideoPlayer mediaPlayer() {
        return mediaPlayer;
    }

    /** Starts the video player. */
    public void switchVideoMode() {
        mediaPlayer = new VideoPlayer(Minecraft.getInstance()::execute);
    }

    /** Seeks the player to the TV's time. */
    public void forceSeek() {
        mediaPlayer.seekTo(time);
    }

    public void tick() {
        if (mediaPlayer != null) mediaPlayer.setVolume(rangedVol(volume, minDistance, maxDistance));
    }

    /** Full volume within min blocks, silent beyond max, linear between. */
    public int rangedVol(int volume, int min, int max) {
        if (distance <= min) return volume;
        if (distance >= max) return 0;
        return (int) (volume * (max - distance) / (max - min));
    }

    public void release() {
        released = true;
        if (mediaPlayer != null) mediaPlayer.release();
        mediaPlayer = null;
    }
}
