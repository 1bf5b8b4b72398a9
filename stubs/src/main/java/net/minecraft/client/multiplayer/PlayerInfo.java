// Stand-in for Minecraft's PlayerInfo: a tab-list entry; its skin comes from the skin lookup each time.
package net.minecraft.client.multiplayer;

import java.util.function.Supplier;

import net.minecraft.client.resources.PlayerSkin;

public class PlayerInfo {
    private final Supplier<PlayerSkin> skinLookup;

    public PlayerInfo(Supplier<PlayerSkin> skinLookup) {
        this.skinLookup = skinLookup;
    }

    public PlayerSkin getSkin() {
        return skinLookup.get();
    }
}
