/*
 * Suppression needs both the mixin request and the current engine being the very same non-null
 * client engine instance.
 */
package dev.norrotix;

public final class LocalLightPolicy {
    public static boolean suppress(boolean mixinRequested, Object currentEngine, Object clientEngine) {
        return mixinRequested && clientEngine != null && currentEngine == clientEngine;
    }

    private LocalLightPolicy() {}
}
