// Stand-in for WATERMeDIA's PlayerAPI: whether VLC is loaded (taken as loaded here).
package org.watermedia.api.player;

public final class PlayerAPI {
    private PlayerAPI() {
    }

    public static boolean isReady() {
        return true;
    }
}
