package dev.norrotix;

/**
 * Lets video frame uploads through at most {@code fps} times a second per texture. The first upload of a
 * texture, an allocating upload and a new size always go through.
 */
public final class UploadGate {
    private boolean uploaded;
    private long lastUpload;
    private int texture;
    private int width;
    private int height;

    public boolean allow(long now, int fps, int texture, int width, int height, boolean allocation) {
        long elapsed = now - lastUpload;
        if (uploaded && !allocation && texture == this.texture && width == this.width && height == this.height
                && elapsed >= 0 && elapsed < 1_000_000_000L / Math.max(1, fps)) {
            return false;
        }
        uploaded = true;
        lastUpload = now;
        this.texture = texture;
        this.width = width;
        this.height = height;
        return true;
    }

    public void reset() {
        uploaded = false;
    }
}
