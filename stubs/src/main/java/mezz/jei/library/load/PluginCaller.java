// Stand-in for JEI's PluginCaller: calls each plugin in turn.
package mezz.jei.library.load;

import java.util.List;
import java.util.function.Consumer;
import mezz.jei.api.IModPlugin;

public final class PluginCaller {
    private PluginCaller() {
    }

    public static void callOnPlugins(String title, List<IModPlugin> plugins, Consumer<IModPlugin> call) {
        for (IModPlugin plugin : plugins) call.accept(plugin);
    }
}
