// Stand-in for JEI's PrefixInfo: a search prefix, its mode and the strings it searches.
package mezz.jei.common.search;

import java.util.Collection;
import java.util.function.Function;

public class PrefixInfo<T, U> {
    private final SearchMode mode;
    private final Function<T, Collection<String>> strings;

    public PrefixInfo(SearchMode mode, Function<T, Collection<String>> strings) {
        this.mode = mode;
        this.strings = strings;
    }

    public SearchMode getMode() {
        return mode;
    }

    public Collection<String> getStrings(T element) {
        return strings.apply(element);
    }
}
