package dev.norrotix;

import java.util.ArrayDeque;
import java.util.IdentityHashMap;
import java.util.function.BiPredicate;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Reuses a value only while the snapshot taken for its key is still reported
 * as unchanged.
 *
 * <p>Each thread owns its current pass stack and its own revision counter;
 * bumping the revision through {@link #invalidate()} discards the entries of
 * the current scope on the next lookup.</p>
 */
public final class ScopedIdentityReuse<K, S> {
	private record Entry<S>(S snapshot, Object value) {}

	private final class State {
		final IdentityHashMap<K, Entry<S>> entries = new IdentityHashMap<>();
		long revision;
	}

	private final ThreadLocal<ArrayDeque<State>> scopes = new ThreadLocal<>();
	private final ThreadLocal<long[]> revision = ThreadLocal.withInitial(() -> new long[1]);
	private final Function<K, S> snapshot;
	private final BiPredicate<K, S> unchanged;

	public ScopedIdentityReuse(Function<K, S> snapshot, BiPredicate<K, S> unchanged) {
		this.snapshot = snapshot;
		this.unchanged = unchanged;
	}

	public void pass(Runnable action) {
		ArrayDeque<State> stack = scopes.get();
		if (stack == null) {
			stack = new ArrayDeque<>();
			scopes.set(stack);
		}
		State state = new State();
		state.revision = revision.get()[0];
		stack.push(state);
		try {
			action.run();
		} finally {
			stack.pop();
			if (stack.isEmpty()) {
				scopes.remove();
				revision.remove();
			}
		}
	}

	public void invalidate() {
		ArrayDeque<State> stack = scopes.get();
		if (stack == null) return;
		revision.get()[0]++;
	}

	public <V> V get(K key, Supplier<V> original) {
		ArrayDeque<State> stack = scopes.get();
		if (stack == null) return original.get();

		State state = stack.peek();
		long now = revision.get()[0];
		if (state.revision != now) {
			state.entries.clear();
			state.revision = now;
		}

		Entry<S> existing = state.entries.get(key);
		if (existing != null && unchanged.test(key, existing.snapshot())) {
			@SuppressWarnings("unchecked")
			V value = (V) existing.value();
			return value;
		}

		V value = original.get();
		if (state.entries.size() >= 256) state.entries.clear();
		state.entries.put(key, new Entry<>(snapshot.apply(key), value));
		return value;
	}
}
