/*
 * Tracks browser-backed screens in two lists handed over by register(), and disposes them when
 * menus close or when asked. begin and end keep a per-thread nesting depth around audio or overlay
 * work. While that depth is nonzero, removed() leaves menu screens alive. prune drops entries
 * whose browser is gone, and closeAll takes every browser state out of both lists and disposes
 * each one once.
 */
package dev.norrotix;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

public final class SomakeMenuLifecycle {
    /**
     * These start as immutable empty lists; the isEmpty guards keep removeIf from being called on
     * them before register().
     */
    private static List<?> menus = List.of();
    private static List<?> overlays = List.of();
    private static final ThreadLocal<Integer> temporary = ThreadLocal.withInitial(() -> 0);

    private SomakeMenuLifecycle() {
    }

    public static void register(List<?> menus, List<?> overlays) {
        SomakeMenuLifecycle.menus = menus;
        SomakeMenuLifecycle.overlays = overlays;
    }

    /**
     * Returns the prior depth for end(); e.g. begin("audio") at depth 0 sets it to 1 and returns
     * 0, and end(0) removes the thread-local. Other kinds leave the depth unchanged.
     */
    public static int begin(String kind) {
        int previous = temporary.get();
        if ("audio".equalsIgnoreCase(kind) || "overlay".equalsIgnoreCase(kind)) temporary.set(previous + 1);
        return previous;
    }

    public static void end(int previous) {
        if (previous == 0) temporary.remove();
        else temporary.set(previous);
    }

    public static void removed(SomakeBrowserState screen) {
        if (temporary.get() == 0 && "menu".equalsIgnoreCase(screen.browserKind())) {
            screen.disposeBrowser();
            // Matches by identity, not equals.
            if (!menus.isEmpty()) menus.removeIf(entry -> entry == screen);
        }
    }

    public static void prune() {
        if (!menus.isEmpty()) menus.removeIf(entry -> entry instanceof SomakeBrowserState state && !state.hasLiveBrowser());
        if (!overlays.isEmpty()) overlays.removeIf(entry -> entry instanceof SomakeBrowserState state && !state.hasLiveBrowser());
    }

    public static void closeAll() {
        // An identity set means a screen found in both lists, or listed twice, is disposed only
        // once.
        Set<SomakeBrowserState> all = Collections.newSetFromMap(new IdentityHashMap<>());
        for (Object entry : menus) if (entry instanceof SomakeBrowserState state) all.add(state);
        for (Object entry : overlays) if (entry instanceof SomakeBrowserState state) all.add(state);
        if (!menus.isEmpty()) menus.removeIf(entry -> entry instanceof SomakeBrowserState);
        if (!overlays.isEmpty()) overlays.removeIf(entry -> entry instanceof SomakeBrowserState);
        for (SomakeBrowserState screen : all) screen.disposeBrowser();
    }
}
