// Stand-in for Minecraft's Music & Sounds options screen (its vanilla sliders are not rebuilt).
package net.minecraft.client.gui.screens.options;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class SoundOptionsScreen extends Screen {
    private final Screen lastScreen;

    public SoundOptionsScreen(Screen lastScreen) {
        super(Component.translatable("options.sounds.title"));
        this.lastScreen = lastScreen;
    }

    @Override
    protected void init() {
        addRenderableWidget(Button.builder(Component.translatable("gui.done"), b -> onClose())
                .bounds(width / 2 - 100, height - 27, 200, 20).build());
    }

    @Override
    public void onClose() {
        // Options are not saved on leaving; Minecraft's options sub-screens save them when
        // removed.
        minecraft.setScreen(lastScreen);
    }
}
