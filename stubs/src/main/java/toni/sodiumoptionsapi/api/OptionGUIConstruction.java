// Stand-in for Sodium Options API's OptionGUIConstruction: listeners that add pages while Sodium builds its options screen.
package toni.sodiumoptionsapi.api;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.caffeinemc.mods.sodium.client.gui.options.OptionPage;

@FunctionalInterface
public interface OptionGUIConstruction {
    Event EVENT = new Event();

    void onGroupConstruction(List<OptionPage> pages);

    final class Event {
        private final List<OptionGUIConstruction> listeners = new CopyOnWriteArrayList<>();

        public void register(OptionGUIConstruction listener) {
            listeners.add(listener);
        }

        /** Called by Sodium's options screen with the pages it is building. */
        public void post(List<OptionPage> pages) {
            for (OptionGUIConstruction listener : listeners) listener.onGroupConstruction(pages);
        }
    }
}
