/*
 * A single stateless adapter through which AudioVolumePolicy drives a VLC AudioApi, passing volume
 * and mute reads and writes straight to it.
 */
package dev.norrotix;

import org.watermedia.videolan4j.player.base.AudioApi;

/** Volume and mute of a WATERMeDIA (VLC) player's audio. */
public enum WaterAudioAccess implements AudioVolumePolicy.Access<AudioApi> {
    INSTANCE;

    @Override
    public void volume(AudioApi target, int volume) {
        target.setVolume(volume);
    }

    @Override
    public boolean muted(AudioApi target) {
        return target.isMute();
    }

    @Override
    public void muted(AudioApi target, boolean muted) {
        target.setMute(muted);
    }
}
