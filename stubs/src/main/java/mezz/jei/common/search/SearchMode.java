// Stand-in for JEI's SearchMode.
package mezz.jei.common.search;

public enum SearchMode {
    ENABLED, REQUIRE_PREFIX, DISABLED
}
