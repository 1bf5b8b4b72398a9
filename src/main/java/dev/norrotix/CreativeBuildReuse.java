/*
 * Lets code running inside scoped() reuse filtered item subsets through a per-thread cache.
 * stream() uses that cache only while a scope is active on the current thread and the reuse
 * setting is on.
 */
package dev.norrotix;

import java.util.Collection;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.world.item.Item;

public final class CreativeBuildReuse {
    private static final ThreadLocal<CandidateSubsetCache<Item>> current = new ThreadLocal<>();

    public static void scoped(Runnable work) {
        CandidateSubsetCache<Item> previous = current.get();
        // Each scope starts with a fresh cache, so subsets are never reused across separate
        // scoped() calls.
        current.set(new CandidateSubsetCache<>());
        try { work.run(); }
        finally {
            // Restores the enclosing scope's cache for nested calls. The outermost call removes
            // the thread-local entirely.
            if (previous == null) current.remove();
            else current.set(previous);
        }
    }

    public static Stream<Item> stream(Collection<Item> source, Predicate<Item> eligible) {
        CandidateSubsetCache<Item> scope = current.get();
        // Outside a scope, or with the setting off, the source collection is streamed directly and
        // filtering is left to the caller.
        return scope != null && ExtraSettings.creativeTabReuse ? scope.get(source, eligible).stream() : source.stream();
    }
}
