/*
 * Adds a logo button to the pause screen after it initializes, and the button opens the config
 * screen. It first anchors to the button whose translation key is menu.reportBugs. Failing that,
 * it uses a wide button in the right half that sits nearest the vertical centre. The new button
 * goes 6 px right of the anchor, or into the top-right corner when it would overflow.
 */
package dev.norrotix;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.neoforged.neoforge.client.event.ScreenEvent;

/** Adiciona o atalho ao menu de pausa vanilla. */
public final class PauseMenuAccess {
    public static void add(ScreenEvent.Init.Post event) {
        // Every other screen is left untouched.
        if (!(event.getScreen() instanceof PauseScreen)) {
            return;
        }
        PauseScreen screen = (PauseScreen) event.getScreen();
        Button anchor = null;
        for (GuiEventListener widget : event.getListenersList()) {
            // Matching on the translation key rather than the shown text works in any language.
            if (widget instanceof Button button
                    && button.getMessage().getContents() instanceof TranslatableContents text
                    && text.getKey().equals("menu.reportBugs")) {
                anchor = button;
                break;
            }
        }
        if (anchor == null) {
            for (GuiEventListener widget : event.getListenersList()) {
                // A candidate must be at least 80 wide with its left edge in the right half, and
                // it replaces the current anchor only when strictly closer to the centre, so ties
                // keep the first.
                if (widget instanceof Button button && button.getWidth() >= 80
                        && button.getX() >= screen.width / 2
                        && (anchor == null || Math.abs(button.getY() - screen.height / 2)
                        < Math.abs(anchor.getY() - screen.height / 2))) {
                    anchor = button;
                }
            }
        }
        if (anchor == null) {
            // With no suitable anchor, no button is added.
            return;
        }
        int x = anchor.getX() + anchor.getWidth() + 6;
        int y = anchor.getY();
        // For example, on a screen 320 wide with an anchor at x 204 and width 98, x becomes 308,
        // and since 330 exceeds 316 the button moves to x 292, y 8.
        if (x + 22 > screen.width - 4) {
            x = screen.width - 28;
            y = 8;
        }
        LogoButton button = new LogoButton(
                x,
                y,
                b -> Minecraft.getInstance().setScreen(new PatchConfigScreen(screen)));
        button.setTooltip(Tooltip.create(ModBrand.title().append(Component.literal(": perfis e configurações"))));
        // Registering the button through the event makes it part of the pause screen's widgets.
        event.addListener(button);
    }
}
