// Stand-in for BendyLib's own settings screen (its settings are not rebuilt).
package io.github.kosmx.bendylib.config;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class BendyLibConfigScreen extends Screen {
    private final Screen parent;

    public BendyLibConfigScreen(Screen parent) {
        super(Component.literal("BendyLib"));
        this.parent = parent;
    }

    @Override
    public void onClose() {
        minecraft.setScreen(parent);
    }
}
