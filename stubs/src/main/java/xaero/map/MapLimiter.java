// Stand-in for Xaero's World Map MapLimiter: how many regions stay loaded, by the config and the free video memory.
package xaero.map;

public class MapLimiter {
    /** Video memory one loaded region takes, in KiB. */
    private static final int REGION_KIB = 1024;
    /** What the graphics driver reports free here, in KiB: room for 8 regions. */
    private static final int DRIVER_FREE_KIB = 8 * REGION_KIB;
    private int availableVRAM;

    public void updateAvailableVRAM() {
        availableVRAM = DRIVER_FREE_KIB;
    }

    /** The number of regions to keep loaded. */
    public int applyLimit(MapProcessor processor) {
        updateAvailableVRAM();
        int limit = processor.getMaxLoadedRegionsConfig();
        return availableVRAM < 0 ? limit : Math.min(limit, availableVRAM / REGION_KIB);
    }
}
