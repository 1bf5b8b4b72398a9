// Stand-in for ModLauncher's Launcher. The host loads everything on one class path, so it has no module layers.
package cpw.mods.modlauncher;

import java.util.Optional;

import cpw.mods.modlauncher.api.IModuleLayerManager;

public final class Launcher {
    public static final Launcher INSTANCE = new Launcher();

    private Launcher() {
    }

    public Optional<IModuleLayerManager> findLayerManager() {
        return Optional.empty();
    }
}
