// Stand-in for Sodium 0.8's ExternalPageBuilder: a page that, when chosen, hands Sodium's screen to the mod's consumer.
package net.caffeinemc.mods.sodium.api.config.structure;

import java.util.function.Consumer;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ExternalPageBuilder {
    private Component name;
    private Consumer<Screen> screenConsumer;

    ExternalPageBuilder() {
    }

    public ExternalPageBuilder setName(Component name) {
        this.name = name;
        return this;
    }

    public ExternalPageBuilder setScreenConsumer(Consumer<Screen> screenConsumer) {
        this.screenConsumer = screenConsumer;
        return this;
    }

    public Component getName() {
        return name;
    }

    public Consumer<Screen> getScreenConsumer() {
        return screenConsumer;
    }
}
