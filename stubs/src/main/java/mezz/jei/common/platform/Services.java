// Stand-in for JEI's Services: the platform's helpers (JEI's config folder in the run's config folder).
package mezz.jei.common.platform;

import java.nio.file.Path;
import net.neoforged.fml.loading.FMLPaths;

public final class Services {
    public static final Platform PLATFORM = new Platform();

    private Services() {
    }

    public static final class Platform {
        public Object getFluidHelper() {
            return null;
        }
        public Platform getConfigHelper() {
            return this;
        }
        public Path createJeiConfigDir() {
            return FMLPaths.CONFIGDIR.get().resolve("jei");
        }
    }
}
