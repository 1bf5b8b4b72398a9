package dev.norrotix;

/** Records the last value uploaded to an Armourer's Workshop integer uniform (aw_MatrixFlags). */
public interface UniformMirror {
  void norrotix$remember(Integer value);
}
