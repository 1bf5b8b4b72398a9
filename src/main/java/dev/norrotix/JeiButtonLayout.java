/*
 * Places a button to the right of a container screen, centred vertically in the free space, and
 * falls back to the top-right corner when too little room remains.
 */
package dev.norrotix;

public record JeiButtonLayout(int x, int y, int width) {
    public static JeiButtonLayout position(int screenWidth, int screenHeight, int containerRight) {
        int start = Math.max(Math.max(4, containerRight + 8), 2 * screenWidth / 3);
        int space = screenWidth - start - 8;
        // Example: screenWidth 480 and containerRight 300 give start 320 and space 152, so w is
        // 144 and x is 324.
        if (space >= 90) {
            int w = Math.min(144, space);
            return new JeiButtonLayout(start + (space - w) / 2, Math.max(4, (screenHeight - 20) / 2), w);
        }
        int w = Math.min(144, Math.max(1, screenWidth - 8));
        return new JeiButtonLayout(Math.max(4, screenWidth - w - 4), 4, w);
    }
}
