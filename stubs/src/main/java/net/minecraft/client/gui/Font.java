// Stand-in for Minecraft's Font: measures text simply, 6 pixels a character; draws nothing.
package net.minecraft.client.gui;

import net.minecraft.network.chat.FormattedText;

public class Font {
    public final int lineHeight = 9;

    public int width(String text) {
        // Null throws here; Minecraft's Font measures null as width 0.
        return text.length() * 6;
    }

    public int width(FormattedText text) {
        return width(text.getString());
    }

    public String plainSubstrByWidth(String text, int width) {
        return text.substring(0, Math.clamp(width / 6, 0, text.length()));
    }

    public FormattedText substrByWidth(FormattedText text, int width) {
        return FormattedText.of(plainSubstrByWidth(text.getString(), width));
    }
}
