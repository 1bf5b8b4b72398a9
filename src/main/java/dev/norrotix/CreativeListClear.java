package dev.norrotix;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.NonNullList;

/** Clears the backing list directly only for a plain NonNullList over an ArrayList with no default value. */
public final class CreativeListClear {
    public static boolean clear(Object owner, Object defaultValue, List<?> backing) {
        if (defaultValue == null && backing.getClass() == ArrayList.class && owner.getClass() == NonNullList.class) {
            backing.clear();
            return true;
        }
        return false;
    }
}
