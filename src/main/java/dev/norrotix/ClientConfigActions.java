/*
 * Validates and saves a draft of the client settings, then rebuilds the loaded chunks when a
 * visibility-related key changed. Every text option is checked first, so an invalid value throws
 * before anything is written.
 */
package dev.norrotix;

import java.io.IOException;
import java.util.Objects;
import java.util.Properties;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;

/** Validates text options, saves the settings and rebuilds chunks when block visibility settings change. */
public final class ClientConfigActions {
    public static void save(Properties draft) throws IOException {
        for (SettingsCatalog.Option option : BuiltinSettings.catalog()) {
            // A missing key is checked using the option's initial value, so an absent entry still
            // has to pass validation.
            if (option.text()) ModuleProfileValues.validate(option.key(), draft.getProperty(option.key(), option.initial()));
        }
        // The snapshot must be taken before saving, because afterwards it would already match the
        // draft and no change would be detected.
        Properties before = NorroTix.snapshot();
        boolean rebuild = Stream.of("enabled", "hideMekanismBlocks", "hideCreateBlocks", "hiddenBlocks")
            .anyMatch(key -> !Objects.equals(before.getProperty(key), draft.getProperty(key)));
        NorroTix.save(draft);
        Minecraft minecraft = Minecraft.getInstance();
        // Rebuilding only makes sense while a world is loaded, because there are no chunks to
        // redraw otherwise.
        if (rebuild && minecraft.level != null) minecraft.levelRenderer.allChanged();
    }
}
