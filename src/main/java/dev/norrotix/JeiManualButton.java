/*
 * Adds a button to container screens while a deferred JEI startup job exists, and keeps the button
 * in step with that job. add places it with JeiButtonLayout against the container's right edge,
 * and clicking it requests the job for the current connection. render runs before each screen
 * draw. It hides the button once no job remains and disables it after the request, switching to a
 * loading label.
 */
package dev.norrotix;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.client.event.ScreenEvent;

public final class JeiManualButton {
    private static final class LoadButton extends FlatActionButton {
        LoadButton(int x, int y, int w) {
            super(x, y, w, 20, "Carregar JEI",
                b -> JeiStartupJobs.request(Minecraft.getInstance().getConnection()));
            setTooltip(Tooltip.create(Component.literal("Prepara os itens e receitas do JEI. Plugins pesados ainda podem causar uma pausa durante o carregamento.")));
        }
    }

    public static void add(ScreenEvent.Init.Post e) {
        // Only container screens get the button, and only while a job is pending, so screens
        // opened after loading finishes get none.
        if (!(e.getScreen() instanceof AbstractContainerScreen<?> s) || !JeiStartupJobs.pending()) return;
        JeiButtonLayout layout = JeiButtonLayout.position(s.width, s.height, s.getGuiLeft() + s.getXSize());
        e.addListener(new LoadButton(layout.x(), layout.y(), layout.width()));
    }

    public static void render(ScreenEvent.Render.Pre e) {
        for (GuiEventListener child : e.getScreen().children())
            if (child instanceof LoadButton button) {
                button.visible = JeiStartupJobs.pending();
                // active mirrors awaitingRequest, so after a click the button stays visible but
                // disabled until the job is gone.
                button.active = JeiStartupJobs.awaitingRequest();
                button.setMessage(Component.literal(button.active ? "Carregar JEI" : "Carregando JEI..."));
            }
    }
}
