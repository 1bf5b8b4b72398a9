package dev.norrotix;

import java.lang.ref.WeakReference;
import java.util.Map;

/** Weakly registered handle for an Armourer's Workshop skin cache so it can be cleared. */
public final class AwSkinCaches {
  private static WeakReference<Map<?, ?>> cache = new WeakReference<>(null);

  public static void register(Map<?, ?> value) {
    cache = new WeakReference<>(value);
  }

  public static void clear() {
    Map<?, ?> value = cache.get();
    if (value != null) {
      value.clear();
    }
  }

}
