// Stand-in for Collapsible Groups' GroupRegistry: the configured groups and what JEI's list resolved for them.
package com.starskyxiii.collapsible_groups.compat.jei.runtime;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import com.starskyxiii.collapsible_groups.core.GroupDefinition;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.fluids.FluidStack;

public final class GroupRegistry {
    private static final List<GroupDefinition> GROUPS = new ArrayList<>();
    private static Map<String, List<ItemStack>> resolvedItemsByGroup = Map.of();
    private static boolean kubeJsApplied;

    private GroupRegistry() {
    }

    /** The groups of the config files, as loaded. */
    public static void setGroups(List<GroupDefinition> groups) {
        GROUPS.clear();
        GROUPS.addAll(groups);
    }

    public static List<GroupDefinition> getAllIncludingKubeJs() {
        return List.copyOf(GROUPS);
    }

    public static void setResolvedItemsByGroup(Map<String, List<ItemStack>> value) {
        resolvedItemsByGroup = value;
    }

    public static Map<String, List<ItemStack>> getResolvedItemsByGroup() {
        return resolvedItemsByGroup;
    }

    public static void setFullMatchItemsByGroup(Map<String, List<ItemStack>> value) {
    }

    public static void setItemIdToGroupIds(Map<String, Set<String>> value) {
    }

    public static void setJeiAllItems(List<ItemStack> items) {
    }

    public static void setJeiAllFluids(List<FluidStack> fluids) {
    }

    public static boolean isKubeJsApplied() {
        return kubeJsApplied;
    }

    public static void markKubeJsApplied() {
        kubeJsApplied = true;
    }
}
