// Stand-in for JEI's ConfigManager.
package mezz.jei.common.config;

public class ConfigManager {
    public void onJeiStarted() {
    }
}
