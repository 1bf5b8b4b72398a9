// Stand-in for Xaero's World Map MapProcessor: the configured number of map regions to keep loaded.
package xaero.map;

public class MapProcessor {
    private final int maxLoadedRegions;

    public MapProcessor(int maxLoadedRegions) {
        this.maxLoadedRegions = maxLoadedRegions;
    }

    public int getMaxLoadedRegionsConfig() {
        return maxLoadedRegions;
    }
}
