// Stand-in for SoMake Menus' BrowserScreen: a screen holding an MCEF browser, shown (menus) or kept off screen (audio, overlays).
package net.somake.menus.gui;

import com.cinemamod.mcef.MCEFBrowser;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class BrowserScreen extends Screen {
    private MCEFBrowser browser;
    private final String type;
    private boolean isPageLoaded;
    private int ticks;
    private int ticksCarregado;

    public BrowserScreen(String url, String type) {
        super(Component.literal(url));
        this.type = type;
    }

    public MCEFBrowser getBrowser() {
        return browser;
    }

    @Override
    protected void init() {
        if (browser == null) browser = new MCEFBrowser();
    }

    @Override
    public void tick() {
        ticks++;
        if (browser != null) {
            isPageLoaded = true;
            ticksCarregado++;
        }
    }

    @Override
    public void onClose() {
        super.onClose();
    }
}
