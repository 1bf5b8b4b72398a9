// Stand-in for SoMake Menus' ClientHandler: opens the web menus, overlays and audio players the server sends.
package net.somake.menus.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.somake.menus.gui.BrowserScreen;

public class ClientHandler {
    private static final List<BrowserScreen> openBrowsers = new ArrayList<>();
    private static final List<BrowserScreen> activeOverlays = new ArrayList<>();

    /** A menu is shown; audio and overlays build their browser as a screen, then the previous screen comes back. */
    public static void handleOpenBrowser(String url, int x1, int y1, int x2, int y2, String type, String volume) {
        Minecraft minecraft = Minecraft.getInstance();
        BrowserScreen screen = new BrowserScreen(url, type);
        if ("menu".equalsIgnoreCase(type)) {
            openBrowsers.add(screen);
            minecraft.setScreen(screen);
            return;
        }
        Screen previous = minecraft.screen;
        minecraft.setScreen(screen);
        activeOverlays.add(screen);
        minecraft.setScreen(previous);
    }

    public static void tickOverlays() {
        for (BrowserScreen overlay : activeOverlays) overlay.tick();
    }
}
