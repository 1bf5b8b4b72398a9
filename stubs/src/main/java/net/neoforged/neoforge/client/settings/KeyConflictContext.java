// Stand-in for NeoForge's KeyConflictContext: in game, in a screen, or always.
package net.neoforged.neoforge.client.settings;

public enum KeyConflictContext implements IKeyConflictContext {
    UNIVERSAL, GUI, IN_GAME
}
