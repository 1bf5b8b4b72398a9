// Stand-in for Minecraft's Language: no translations are loaded, so a key shows as itself.
package net.minecraft.locale;

import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.FormattedCharSequence;

public class Language {
    private static final Language INSTANCE = new Language();

    public static Language getInstance() {
        return INSTANCE;
    }

    public String getOrDefault(String key) {
        return key;
    }

    public FormattedCharSequence getVisualOrder(FormattedText text) {
        return text::getString;
    }
}
