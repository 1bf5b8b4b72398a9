// Stand-in for Sophisticated Backpacks' BackpackItemStackRenderer: draws a backpack model's passes (records them).
package net.p3pp3rf1y.sophisticatedbackpacks.client.render;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class BackpackItemStackRenderer {
    private final BakedModel model;
    /** The models drawn, one per pass. */
    public final List<BakedModel> drawn = new ArrayList<>();

    public BackpackItemStackRenderer(BakedModel model) {
        this.model = model;
    }

    public void renderByItem(ItemStack stack, ItemDisplayContext context, PoseStack pose, MultiBufferSource buffers,
            int light, int overlay) {
        BakedModel model = this.model;
        // Records each pass instead of drawing it, ignoring pose, buffers, light and overlay,
        // unlike the real renderer, which draws the passes.
        drawn.addAll(model.getRenderPasses(stack, true));
    }
}
