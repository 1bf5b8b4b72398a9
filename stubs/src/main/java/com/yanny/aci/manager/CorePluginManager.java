// Stand-in for Advanced Loot Info's CorePluginManager: the server's registry, when there is one.
package com.yanny.aci.manager;

public class CorePluginManager {
    public static CorePluginManager INSTANCE;
    public Object serverRegistry;
}
