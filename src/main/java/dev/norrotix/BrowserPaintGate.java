/*
 * Throttles repaint requests to a target frame rate and merges dirty rectangles that arrive
 * between allowed frames. The fields keep that merged box and the last paint time across calls to
 * accept, ready, reset and pendingRectangles.
 */
package dev.norrotix;

import java.awt.Rectangle;

public final class BrowserPaintGate {
    private boolean painted;
    private boolean pending;
    private long lastPaint;
    private int width;
    private int height;
    private int minX;
    private int minY;
    private int maxX;
    private int maxY;

    public Rectangle[] accept(Rectangle[] dirty, int w, int h, boolean popup, boolean popupVisible, long now, int fps) {
        if (popup || dirty.length == 0) return dirty;
        boolean resize = w != width || h != height;
        if (resize) {
            reset(); width = w; height = h;
        }
        long elapsed = now - lastPaint;
        // The interval is 1_000_000_000 / fps units of now, so fps 60 gives 16_666_666. An fps of
        // zero or less counts as 1, and a negative elapsed also allows painting.
        boolean allow = !painted || resize || popupVisible || elapsed < 0 || elapsed >= 1_000_000_000L / Math.max(1, fps);
        if (!allow || pending) {
            for (Rectangle rect : dirty) {
                // A null or out-of-bounds rectangle drops the merge and returns the whole w by h
                // surface at once, even inside the throttle window.
                if (rect == null || rect.x < 0 || rect.y < 0 || rect.width < 0 || rect.height < 0
                    || (long)rect.x + rect.width > w || (long)rect.y + rect.height > h) {
                    reset(); return new Rectangle[] {new Rectangle(0, 0, w, h)};
                }
                if (!pending) {
                    minX = rect.x; minY = rect.y; maxX = rect.x + rect.width; maxY = rect.y + rect.height; pending = true;
                } else {
                    // The box grows to cover each rectangle: (10,10,5,5) then (30,0,10,4) gives
                    // (10,0,30,15).
                    minX = Math.min(minX, rect.x); minY = Math.min(minY, rect.y);
                    maxX = Math.max(maxX, rect.x + rect.width); maxY = Math.max(maxY, rect.y + rect.height);
                }
            }
        }
        // null means skip this frame; the merged box waits for the next allowed one.
        if (!allow) return null;
        Rectangle[] result = pending ? new Rectangle[] {new Rectangle(minX, minY, maxX - minX, maxY - minY)} : dirty;
        pending = false; painted = true; lastPaint = now;
        return result;
    }

    public void reset() { painted = false; pending = false; }
    public boolean ready(long now, int fps) {
        long elapsed = now - lastPaint;
        return !painted || elapsed < 0 || elapsed >= 1_000_000_000L / Math.max(1, fps);
    }

    public Rectangle[] pendingRectangles() {
        return pending ? new Rectangle[] {new Rectangle(minX, minY, maxX - minX, maxY - minY)} : null;
    }
}
