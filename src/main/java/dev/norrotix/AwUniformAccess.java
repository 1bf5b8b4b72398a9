package dev.norrotix;

/** Exposes the name, program and location of an Armourer's Workshop shader uniform. */
public interface AwUniformAccess {
  String norrotix$uniformName();

  int norrotix$uniformProgram();

  int norrotix$uniformLocation();
}
