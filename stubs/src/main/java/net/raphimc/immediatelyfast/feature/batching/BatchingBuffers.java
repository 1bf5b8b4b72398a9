// Stand-in for ImmediatelyFast's BatchingBuffers: whether HUD draws are being batched.
package net.raphimc.immediatelyfast.feature.batching;

import net.minecraft.client.gui.GuiGraphics;

public class BatchingBuffers {
    private static boolean isHudBatching;

    public static boolean isHudBatching() {
        return isHudBatching;
    }

    /** Draws in one batch; the batch ends (and flushes) when the draw returns. */
    public static void runBatched(GuiGraphics graphics, Runnable draw) {
        isHudBatching = true;
        try {
            draw.run();
        } finally {
            isHudBatching = false;
        }
    }
}
