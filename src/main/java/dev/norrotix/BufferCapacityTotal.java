package dev.norrotix;

import java.util.function.LongSupplier;

/** Guarda a soma calculada; mudanças na revisão de memória dos buffers a invalidam. */
public final class BufferCapacityTotal {
    private boolean valid;
    private long revision;
    private long total;
    private int members;

    public long get(int members, LongSupplier calculate) {
        long before = BufferMemoryRevision.current();
        if (valid && revision == before && this.members == members) return total;
        long value = calculate.getAsLong();
        // Não guarde uma soma que cruzou com uma mudança de revisão.
        valid = false;
        if (BufferMemoryRevision.current() == before) {
            revision = before; this.members = members; total = value; valid = true;
        }
        return value;
    }

    public void invalidate() { valid = false; }
}
