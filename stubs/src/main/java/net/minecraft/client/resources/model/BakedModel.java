// Stand-in for Minecraft's BakedModel (with NeoForge's getRenderPasses): a model ready to draw.
package net.minecraft.client.resources.model;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public interface BakedModel {
    default List<BakedModel> getRenderPasses(ItemStack stack, boolean fabulous) {
        return List.of(this);
    }
}
