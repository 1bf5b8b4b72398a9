// Stand-in for WATERMeDIA's bundled vlcj MediaPlayer: its audio controls.
package org.watermedia.videolan4j.player.base;

public class MediaPlayer {
    private final AudioApi audio = new AudioApi();

    public AudioApi audio() {
        return audio;
    }
}
