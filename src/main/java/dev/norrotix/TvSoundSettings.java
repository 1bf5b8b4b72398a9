/*
 * On the sound options screen, adds a 150-wide slider near the bottom that shows and saves the TV
 * volume as a percentage. The slider starts from ExtraSettings.tvVolumePercent. Each value it
 * applies is written as tvVolumePercent into the Properties returned by NorroTix.snapshot() and
 * passed to ClientConfigActions.save.
 */
package dev.norrotix;

import java.io.IOException;
import java.util.Properties;

import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.screens.options.SoundOptionsScreen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.client.event.ScreenEvent;

import org.slf4j.LoggerFactory;

/** Adds the TV volume slider to the vanilla Music & Sounds options. */
public final class TvSoundSettings {
    private static final String LABEL = "Volume das TVs (%)";

    private TvSoundSettings() {}

    public static void add(ScreenEvent.Init.Post event) {
        // Every other screen returns here unchanged.
        if (!(event.getScreen() instanceof SoundOptionsScreen screen)) return;
        int volume = ExtraSettings.tvVolumePercent;
        // The slider works on 0..1, so the percentage is divided by 100 (40 starts at 0.4); x is
        // half the screen width minus 75, which centres the 150-wide slider.
        event.addListener(new AbstractSliderButton(screen.width / 2 - 75, screen.height - 56, 150, 20,
                Component.literal(LABEL + ": " + volume), volume / 100.0D) {
            @Override
            protected void updateMessage() {
                // This rounds back to whole percent, so a value of 0.437 shows 44.
                setMessage(Component.literal(LABEL + ": " + Math.round(value * 100)));
            }

            @Override
            protected void applyValue() {
                Properties settings = NorroTix.snapshot();
                settings.setProperty("tvVolumePercent", String.valueOf(Math.round(value * 100)));
                try {
                    ClientConfigActions.save(settings);
                } catch (IOException failure) {
                    // A failed save is only logged, and the slider keeps the position the user
                    // chose.
                    LoggerFactory.getLogger("Lua Performance").warn("Cannot save TV volume", failure);
                }
            }
        });
    }
}
