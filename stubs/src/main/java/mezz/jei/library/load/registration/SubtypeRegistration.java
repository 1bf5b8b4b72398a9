// Stand-in for JEI's SubtypeRegistration.
package mezz.jei.library.load.registration;

import java.util.ArrayList;
import java.util.List;

public class SubtypeRegistration {
    private final List<Object> interpreters = new ArrayList<>();

    public List<Object> getInterpreters() {
        return interpreters;
    }
}
