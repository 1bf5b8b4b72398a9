package dev.norrotix;

/** Applies a volume to a target and keeps its mute state in line with it. */
public final class AudioVolumePolicy {
  /** Accessors for a target's volume and mute state. */
  public interface Access<T> {
    void volume(T target, int volume);

    boolean muted(T target);

    void muted(T target, boolean muted);
  }

  /** Applies volume, muting at zero and unmuting above zero. */
  public static <T> void apply(T target, int volume, Access<T> access) {
    access.volume(target, volume);
    if (volume == 0 && !access.muted(target)) {
      access.muted(target, true);
    } else if (volume > 0 && access.muted(target)) {
      access.muted(target, false);
    }
  }

  private AudioVolumePolicy() {
  }
}
