// Stand-in for Advanced Loot Info's PluginManager.
package com.yanny.ali.manager;

public class PluginManager {
    private static final PluginManager INSTANCE = new PluginManager();
    public final AliClientRegistry clientRegistry = new AliClientRegistry();

    public static PluginManager getInstance() {
        return INSTANCE;
    }
}
