/*
 * A 22 by 20 button titled with the mod brand that paints its own flat background, outline and
 * logo instead of the stock button look.
 */
package dev.norrotix;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.resources.ResourceLocation;

public final class LogoButton extends Button {
    public static final ResourceLocation LOGO = ResourceLocation.fromNamespaceAndPath("luaperformance", "textures/gui/logo.png");

    public LogoButton(int x, int y, OnPress action) {
        // The styled title is kept as the message, so default narration still reads the brand
        // name.
        super(x, y, 22, 20, ModBrand.title(), action, DEFAULT_NARRATION);
    }

    @Override
    protected void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partial) {
        // Colors are ARGB; hover or keyboard focus switches to the lighter fill and outline.
        g.fill(getX(), getY(), getX() + width, getY() + height, isHoveredOrFocused() ? 0xFF64706C : 0xFF343B3B);
        g.renderOutline(getX(), getY(), width, height, isHoveredOrFocused() ? 0xFFADE2BF : 0xFF808080);
        // Scales the full 512 by 512 texture into 18 by 18, inset 2 left and 1 top, which centers
        // it in 22 by 20.
        g.blit(LOGO, getX() + 2, getY() + 1, 18, 18, 0.0F, 0.0F, 512, 512, 512, 512);
    }
}
