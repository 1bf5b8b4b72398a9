package dev.norrotix;

import org.slf4j.LoggerFactory;

/**
 * Chooses the GUI frame cap and sets Gnetum FPS defaults.
 */
public final class GuiFrameSettings {
    private GuiFrameSettings() {}

    public static int choose(boolean menu, int hud, int screens) {
        return Math.clamp(menu ? screens : hud, 1, 120);
    }

    /** Sets both Gnetum FPS caps of a fresh config to 30. */
    public static void freshGnetum(Object config) {
        if (config == null) return;
        try {
            config.getClass().getMethod("setMaxFps", int.class).invoke(config, 30);
            // The screen cap is written directly through its public field.
            config.getClass().getField("screenMaxFps").setInt(config, 30);
        } catch (ReflectiveOperationException failure) {
            LoggerFactory.getLogger("Lua Performance").warn("Cannot set fresh Gnetum FPS defaults", failure);
        }
    }
}
