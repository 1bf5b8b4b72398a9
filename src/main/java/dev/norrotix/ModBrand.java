/*
 * Builds the styled mod title used as the logo button message, creating a new component on each
 * call so a caller may append to it.
 */
package dev.norrotix;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/** Lua Performance title. */
public final class ModBrand {
    private ModBrand() {
    }

    public static MutableComponent title() {
        // Each letter is its own literal so it carries its own colour: blue, gold, blue, all bold,
        // then plain white text.
        return Component.empty()
                .append(Component.literal("L").withStyle(ChatFormatting.BLUE, ChatFormatting.BOLD))
                .append(Component.literal("U").withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD))
                .append(Component.literal("A").withStyle(ChatFormatting.BLUE, ChatFormatting.BOLD))
                .append(Component.literal(" Performance").withStyle(ChatFormatting.WHITE));
    }
}
