// Stand-in for JEI's Internal: the running JEI and its shared parts.
package mezz.jei.common;

import mezz.jei.api.runtime.IJeiRuntime;
import mezz.jei.common.config.JeiClientConfigs;

public final class Internal {
    private static final JeiClientConfigs CLIENT_CONFIGS = new JeiClientConfigs();
    private static IJeiRuntime runtime;

    private Internal() {
    }

    public static void setRuntime(IJeiRuntime value) {
        runtime = value;
    }

    public static IJeiRuntime getRuntime() {
        return runtime;
    }

    /**
     * Both of these return null in this stub, unlike JEI, which returns its features and
     * key-mapping objects.
     */
    public static Object getJeiFeatures() {
        return null;
    }

    public static Object getKeyMappings() {
        return null;
    }

    public static JeiClientConfigs getJeiClientConfigs() {
        return CLIENT_CONFIGS;
    }
}
