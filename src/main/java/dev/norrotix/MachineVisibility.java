/*
 * Decides hiding in priority order: an explicit namespace:path entry hides, otherwise
 * non-renderable blocks stay, then per-mod mode switches decide for create and mekanism blocks.
 */
package dev.norrotix;

import java.util.Set;

/** Decides whether a machine block should be hidden. */
public final class MachineVisibility {
    private static final Set<String> STRUCTURAL = Set.of(
            "structural_glass", "steel_casing", "boiler_casing", "induction_casing",
            "induction_port", "dynamic_tank", "dynamic_valve", "thermal_evaporation_block");

    public static boolean hide(String namespace, String path, boolean renderable,
            boolean mekanismMode, boolean createMode, Set<String> blocks) {
        // Checked first so a listed block hides even when not renderable or when both modes are
        // off.
        if (!blocks.isEmpty() && blocks.contains(namespace + ":" + path)) return true;
        if (!renderable) return false;
        if ("create".equals(namespace)) return createMode;
        // In Mekanism mode only multiblock parts in STRUCTURAL stay visible, e.g.
        // mekanism:steel_casing is kept while other renderable mekanism blocks hide.
        if ("mekanism".equals(namespace) && mekanismMode) return !STRUCTURAL.contains(path);
        return false;
    }
}
