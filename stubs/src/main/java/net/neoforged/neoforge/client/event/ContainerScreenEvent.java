// Stand-in for NeoForge's ContainerScreenEvent: a container screen's render stages.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.neoforged.bus.api.Event;

public abstract class ContainerScreenEvent extends Event {
    private final AbstractContainerScreen<?> containerScreen;

    protected ContainerScreenEvent(AbstractContainerScreen<?> containerScreen) {
        this.containerScreen = containerScreen;
    }

    public AbstractContainerScreen<?> getContainerScreen() {
        return containerScreen;
    }

    /**
     * Carries no GuiGraphics or mouse position here, unlike NeoForge's, whose render events hand
     * both to handlers.
     */
    public abstract static class Render extends ContainerScreenEvent {
        protected Render(AbstractContainerScreen<?> containerScreen) {
            super(containerScreen);
        }

        /** Posted after the screen's slots and labels are drawn. */
        public static class Foreground extends Render {
            public Foreground(AbstractContainerScreen<?> containerScreen) {
                super(containerScreen);
            }
        }
    }
}
