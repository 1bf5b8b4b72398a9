// Stand-in for Minecraft's StringSplitter: measures text with a width per character.
package net.minecraft.client;

public class StringSplitter {
    private final WidthProvider widthProvider;

    public StringSplitter(WidthProvider widthProvider) {
        this.widthProvider = widthProvider;
    }

    public float stringWidth(String text) {
        if (text == null) return 0.0F;
        float width = 0.0F;
        // Format codes count toward width here; Minecraft skips them.
        for (int i = 0; i < text.length(); i = text.offsetByCodePoints(i, 1)) {
            width += widthProvider.getWidth(text.codePointAt(i));
        }
        return width;
    }

    public interface WidthProvider {
        float getWidth(int codePoint);
    }
}
