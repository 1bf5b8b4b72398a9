/*
 * Both methods give the same values as Objects.hash(name, loop) and Objects.hash(stages), and null
 * hashes to 0.
 */
package dev.norrotix;

import java.util.List;
import java.util.Objects;

/** Hash codes for animation stages and animations. */
public final class AnimationHashes {
  private AnimationHashes() {
  }

  public static int stage(String name, Object loop) {
    return 31 * (31 + Objects.hashCode(name)) + Objects.hashCode(loop);
  }

  public static int animation(List<?> stages) {
    return 31 + Objects.hashCode(stages);
  }
}
