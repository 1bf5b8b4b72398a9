// Stand-in for JEI's ErrorUtil.
package mezz.jei.common.util;

public final class ErrorUtil {
    private ErrorUtil() {
    }

    public static void checkNotNull(Object value, String name) {
        if (value == null) throw new NullPointerException(name + " must not be null.");
    }
}
