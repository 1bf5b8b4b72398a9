// Stand-in for MCEF's MCEFBrowser: an offscreen browser whose paints go to its renderer's texture.
package com.cinemamod.mcef;

import java.awt.Rectangle;
import java.nio.ByteBuffer;

import org.cef.browser.CefBrowser;

public class MCEFBrowser implements CefBrowser {
    private final MCEFRenderer renderer = new MCEFRenderer();
    protected boolean showPopup;
    protected boolean popupDrawn;

    public MCEFBrowser() {
        renderer.initialize();
    }

    public MCEFRenderer getRenderer() {
        return renderer;
    }

    /** Chromium's paint callback; popups are not stood in. */
    public void onPaint(CefBrowser browser, boolean popup, Rectangle[] dirtyRects, ByteBuffer buffer, int width, int height) {
        if (popup) return;
        for (Rectangle dirty : dirtyRects) renderer.onPaint(buffer, width, height, dirty);
    }

    public void close() {
        renderer.cleanup();
    }
}
