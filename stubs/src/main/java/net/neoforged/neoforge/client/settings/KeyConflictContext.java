// Stand-in for NeoForge's KeyConflictContext: in game, in a screen, or always.
package net.neoforged.neoforge.client.settings;

import net.minecraft.client.Minecraft;

public enum KeyConflictContext implements IKeyConflictContext {
    UNIVERSAL, GUI, IN_GAME;

    @Override
    public boolean isActive() {
        return this == UNIVERSAL || (Minecraft.getInstance().screen != null) == (this == GUI);
    }
}
