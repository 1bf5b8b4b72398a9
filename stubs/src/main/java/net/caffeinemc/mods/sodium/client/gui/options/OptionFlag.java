// Stand-in for Sodium 0.6's OptionFlag: what a changed option needs.
package net.caffeinemc.mods.sodium.client.gui.options;

public enum OptionFlag {
    REQUIRES_RENDERER_RELOAD, REQUIRES_RENDERER_UPDATE, REQUIRES_ASSET_RELOAD, REQUIRES_GAME_RESTART
}
