// Stand-in for WATERMeDIA's bundled vlcj AudioApi: a player's volume and mute, kept in fields.
package org.watermedia.videolan4j.player.base;

public class AudioApi {
    private int volume = 100;
    private boolean mute;

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public int volume() {
        return volume;
    }

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }
}
