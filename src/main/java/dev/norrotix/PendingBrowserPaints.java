package dev.norrotix;

import java.util.WeakHashMap;

/** Fila de navegadores com pintura pendente, mantidos por referência fraca. */
public final class PendingBrowserPaints {
    private static final WeakHashMap<PendingBrowserPaint, Boolean> pending = new WeakHashMap<>();

    private PendingBrowserPaints() {
    }

    public static synchronized void schedule(PendingBrowserPaint browser) {
        pending.put(browser, Boolean.TRUE);
    }

    public static synchronized void cancel(PendingBrowserPaint browser) {
        pending.remove(browser);
    }

    /**
     * resume cada navegador pendente uma única vez; os que retornam false saem da fila
     */
    public static void flush() {
        PendingBrowserPaint[] work;
        synchronized (PendingBrowserPaints.class) {
            if (pending.isEmpty()) {
                return;
            }
            work = pending.keySet().toArray(PendingBrowserPaint[]::new);
        }
        for (PendingBrowserPaint browser : work) {
            if (!browser.flushPendingPaint()) {
                cancel(browser);
            }
        }
    }
}
