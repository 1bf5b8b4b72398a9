// Stand-in for JEI's ModInfoRegistration: mod aliases.
package mezz.jei.library.load.registration;

import java.util.HashMap;
import java.util.Map;

public class ModInfoRegistration {
    private final Map<String, String> aliases = new HashMap<>();

    public Map<String, String> getModAliases() {
        return aliases;
    }
}
