// Stand-in for JEI's RegistryUtil: the world's registries.
package mezz.jei.common.util;

import net.minecraft.core.RegistryAccess;

public final class RegistryUtil {
    private static RegistryAccess registryAccess;

    private RegistryUtil() {
    }

    public static void setRegistryAccess(RegistryAccess value) {
        registryAccess = value;
    }
}
