// Stand-in for Minecraft's PauseScreen: the vanilla menu buttons, with their translation keys and places.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class PauseScreen extends Screen {
    private final boolean showPauseMenu;

    public PauseScreen(boolean showPauseMenu) {
        super(Component.translatable(showPauseMenu ? "menu.game" : "menu.paused"));
        this.showPauseMenu = showPauseMenu;
    }

    @Override
    protected void init() {
        if (!showPauseMenu) return;
        int top = height / 4 + 8;
        addRenderableWidget(Button.builder(Component.translatable("menu.returnToGame"), b -> onClose())
                .bounds(width / 2 - 102, top, 204, 20).build());
        // This button and the ones after it do nothing when pressed, unlike Minecraft, where they
        // open their screens or links or disconnect.
        addRenderableWidget(Button.builder(Component.translatable("gui.advancements"), b -> { })
                .bounds(width / 2 - 102, top + 24, 98, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("gui.stats"), b -> { })
                .bounds(width / 2 + 4, top + 24, 98, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("menu.sendFeedback"), b -> { })
                .bounds(width / 2 - 102, top + 48, 98, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("menu.reportBugs"), b -> { })
                .bounds(width / 2 + 4, top + 48, 98, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("menu.options"), b -> { })
                .bounds(width / 2 - 102, top + 72, 98, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("menu.shareToLan"), b -> { })
                .bounds(width / 2 + 4, top + 72, 98, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("menu.disconnect"), b -> { })
                .bounds(width / 2 - 102, top + 96, 204, 20).build());
    }
}
