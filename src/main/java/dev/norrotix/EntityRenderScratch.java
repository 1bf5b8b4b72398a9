/*
 * Holds a frame counter shared by all threads and a bucket arena kept separately for each thread.
 */
package dev.norrotix;

public final class EntityRenderScratch {
    public static volatile long frame;
    public static final ThreadLocal<BucketListArena<Object>> BUCKETS =
            ThreadLocal.withInitial(BucketListArena::new);

    public static void beginFrame() {
        frame++;
        BUCKETS.get().clear();
    }

    /**
     * Discards this thread's arena, so the next BUCKETS.get() builds a new one.
     */
    public static void clear() {
        BUCKETS.remove();
        frame++;
    }
}
