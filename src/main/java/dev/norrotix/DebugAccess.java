/*
 * Opens a debug screen when a marker resource is present on the classpath, building that screen
 * through reflection.
 */
package dev.norrotix;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

import org.slf4j.LoggerFactory;

public final class DebugAccess {
    public static boolean available() {
        return DebugAccess.class.getResource("/lua-debug.marker") != null;
    }

    public static void open(Screen parent) {
        try {
            Screen screen = (Screen) Class.forName("dev.norrotix.debug.DebugScreen")
                .getConstructor(Screen.class).newInstance(parent);
            Minecraft.getInstance().setScreen(screen);
        } catch (ReflectiveOperationException | LinkageError e) {
            LoggerFactory.getLogger("Lua Performance").error("Cannot open debug screen", e);
        }
    }
}
