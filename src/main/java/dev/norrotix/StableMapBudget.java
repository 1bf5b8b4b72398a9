/*
 * Clamps a configured limit to the range 1 to 16, mapping zero or negative values to 16.
 */
package dev.norrotix;

public final class StableMapBudget {
    public static int limit(int configured) {
        return configured <= 0 ? 16 : Math.min(configured, 16);
    }

    private StableMapBudget() {
    }
}
