/*
 * Holds one LongSet per thread; swap installs a new set and returns the previous one, which a
 * caller can later put back.
 */
package dev.norrotix;

import it.unimi.dsi.fastutil.longs.LongSet;

public final class ScopedLightBatch {
	private static final class Holder {
		LongSet batch;
	}

	private final ThreadLocal<Holder> current = ThreadLocal.withInitial(Holder::new);

	public LongSet swap(LongSet batch) {
		Holder holder = current.get();
		LongSet old = holder.batch;
		holder.batch = batch;
		return old;
	}

	public LongSet get() {
		return current.get().batch;
	}
}
