// Stand-in for JEI's ElementPrefixParser: the search prefixes.
package mezz.jei.gui.search;

import java.util.Collection;
import java.util.List;
import mezz.jei.common.search.PrefixInfo;
import mezz.jei.common.search.SearchMode;
import mezz.jei.gui.ingredients.IListElement;
import mezz.jei.gui.ingredients.IListElementInfo;

public class ElementPrefixParser {
    public static final PrefixInfo<IListElementInfo<?>, IListElement<?>> NO_PREFIX = new PrefixInfo<>(SearchMode.ENABLED, info -> List.of());
    private final List<PrefixInfo<IListElementInfo<?>, IListElement<?>>> prefixes;

    @SafeVarargs
    public ElementPrefixParser(PrefixInfo<IListElementInfo<?>, IListElement<?>>... prefixes) {
        this.prefixes = List.of(prefixes);
    }

    public Collection<PrefixInfo<IListElementInfo<?>, IListElement<?>>> allPrefixInfos() {
        return prefixes;
    }

    public record TokenInfo(String token, PrefixInfo<IListElementInfo<?>, IListElement<?>> prefixInfo) {
    }
}
