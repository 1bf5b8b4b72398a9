// Stand-in for JEI's SubtypeManager.
package mezz.jei.library.ingredients.subtypes;

import java.util.List;

public class SubtypeManager {
    public SubtypeManager(List<Object> interpreters) {
    }
}
