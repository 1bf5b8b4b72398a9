package dev.norrotix;

/** Invalidation hook for Armourer's Workshop's resolved color mirror. */
public interface AwColorMirrorAccess {
  void norrotix$invalidateColor();
}
