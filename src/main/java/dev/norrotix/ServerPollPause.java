/*
 * Remembers the thread that last called started; applies is true only on that thread when both
 * flags hold, and pause parks up to 250 microseconds.
 */
package dev.norrotix;

import java.util.concurrent.locks.LockSupport;

public final class ServerPollPause {
	private volatile Thread owner;

	public void started() {
		owner = Thread.currentThread();
	}

	public void stopped() {
		owner = null;
	}

	public boolean applies(boolean running, boolean enabled) {
		return running && enabled && Thread.currentThread() == owner;
	}

	public void pause() {
		LockSupport.parkNanos(250_000L);
	}
}
