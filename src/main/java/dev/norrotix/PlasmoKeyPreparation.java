/*
 * Lets an RSA key pair made ahead of time replace one key generation on the current thread.
 * withPrepared puts the pair in a thread-local slot while replay runs. consume, called inside that
 * replay, takes the pair once and clears the slot, falling back to the given generator when the
 * slot is empty.
 */
package dev.norrotix;

import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class PlasmoKeyPreparation {
    private static final ThreadLocal<KeyPair> READY = new ThreadLocal<>();
    /**
     * One daemon thread with at most four queued tasks; further submissions throw
     * RejectedExecutionException.
     */
    public static final Executor WORKER = new ThreadPoolExecutor(1, 1, 30L, TimeUnit.SECONDS,
            new ArrayBlockingQueue<>(4), r -> { Thread t = new Thread(r, "Lua-Plasmo-Key");
                t.setDaemon(true); return t; }, new ThreadPoolExecutor.AbortPolicy());

    public static KeyPair generate() throws GeneralSecurityException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        return generator.generateKeyPair();
    }

    public static KeyPair consume(KeyPairGenerator original) {
        KeyPair prepared = READY.get(); READY.remove();
        return prepared == null ? original.generateKeyPair() : prepared;
    }

    public static void withPrepared(KeyPair pair, Runnable replay) {
        // Throws before touching the slot, so the outer replay's pair stays in place.
        if (READY.get() != null) throw new IllegalStateException("Nested voice handshake");
        READY.set(pair);
        try { replay.run(); } finally { READY.remove(); }
    }

    private PlasmoKeyPreparation() { }
}
