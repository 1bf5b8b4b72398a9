// Stand-in for Collapsible Groups' KubeJS bridge: no KubeJS scripts run here, so it adds no groups.
package com.starskyxiii.collapsible_groups.compat.kubejs;

import java.util.List;
import mezz.jei.api.runtime.IIngredientManager;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.fluids.FluidStack;

public final class KubeJSGroupBridge {
    private KubeJSGroupBridge() {
    }

    public static void applyGroups(List<ItemStack> items, List<FluidStack> fluids, IIngredientManager manager) {
    }
}
