// Stand-in for Minecraft's ReloadableResourceManager: keeps the reload listeners and runs them in order.
package net.minecraft.server.packs.resources;

import java.util.ArrayList;
import java.util.List;

public class ReloadableResourceManager implements ResourceManager {
    private final List<PreparableReloadListener> listeners = new ArrayList<>();

    public void registerReloadListener(PreparableReloadListener listener) {
        listeners.add(listener);
    }

    public void reload() {
        for (PreparableReloadListener listener : List.copyOf(listeners)) listener.reload(this);
    }
}
