// Stand-in for Minecraft's FormattedCharSequence: text laid out for drawing, plain here.
package net.minecraft.util;

public interface FormattedCharSequence {
    String text();
}
