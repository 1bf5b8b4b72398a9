/*
 * Clears several shared caches at once. It also bumps REVISION, which tells each TextWidths
 * instance to clear its own cache lazily the next time it is used.
 */
package dev.norrotix;

import com.mojang.serialization.DataResult;

import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public final class ResourceCaches {
    public static final AtomicLong REVISION = new AtomicLong();
    public static final BoundedCache<String, DataResult<List<String>>> PATHS = new BoundedCache<>(16384);

    public static void clear() {
        CobbledexNames.clear();
        REVISION.incrementAndGet();
        AthenaPathReuse.clear();
        ClavisTypeNames.clear();
        PATHS.clear();
        RepeatedWarnings.clear();
    }

    public static final class TextWidths {
        /**
         * The -1 start never equals REVISION, which begins at 0 and only grows, so the first
         * access syncs the revision.
         */
        private long revision = -1L;
        private final BoundedCache<String, Float> widths = new BoundedCache<>(1024);

        private void refresh() {
            long next = REVISION.get();
            if (this.revision != next) {
                this.widths.clear();
                this.revision = next;
            }
        }

        public synchronized Float get(final String text) {
            this.refresh();
            // Null or text longer than 256 characters is never cached, so get returns null for it,
            // the same as a miss.
            return text == null || text.length() > 256 ? null : this.widths.get(text);
        }

        public synchronized void put(final String text, final float width) {
            this.refresh();
            if (text != null && text.length() <= 256) this.widths.put(text, width);
        }
    }
}
