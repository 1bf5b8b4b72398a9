package dev.norrotix;

import java.io.IOException;
import java.util.Properties;

/** Changes settings as a player does: the mod writes its config file and loads it again. */
final class PlayerSettings {
    private PlayerSettings() {
    }

    /**
     * Takes key, value pairs in turn; an odd count throws before anything is saved.
     */
    static void save(String... pairs) throws IOException {
        Properties settings = NorroTix.snapshot();
        for (int i = 0; i < pairs.length; i += 2) settings.setProperty(pairs[i], pairs[i + 1]);
        NorroTix.save(settings);
    }
}
