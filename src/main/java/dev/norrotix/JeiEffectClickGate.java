/*
 * A click may proceed only when both objects are present and no load is pending or waiting for a
 * manual request.
 */
package dev.norrotix;

public final class JeiEffectClickGate {
    public static boolean ready(Object helpers, Object runtime, boolean pending, boolean awaitingManualRequest) {
        return helpers != null && runtime != null && !pending && !awaitingManualRequest;
    }
    private JeiEffectClickGate() {}
}
