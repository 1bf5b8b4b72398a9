// Stand-in for WATERMeDIA's bundled vlcj CallbackMediaPlayerComponent: holds the media player.
package org.watermedia.videolan4j.player.component;

import org.watermedia.videolan4j.player.base.MediaPlayer;

public class CallbackMediaPlayerComponent {
    private final MediaPlayer mediaPlayer = new MediaPlayer();

    public MediaPlayer mediaPlayer() {
        return mediaPlayer;
    }
}
