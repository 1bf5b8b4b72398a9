// Stand-in for Sophisticated Backpacks' BackpackDynamicModel: its baked model is drawn in one pass per layer.
package net.p3pp3rf1y.sophisticatedbackpacks.client.render;

import java.util.List;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.item.ItemStack;

public class BackpackDynamicModel {
    public static class BackpackBakedModel implements BakedModel {
        private final List<BakedModel> layers;

        public BackpackBakedModel(List<BakedModel> layers) {
            this.layers = layers;
        }

        @Override
        public List<BakedModel> getRenderPasses(ItemStack stack, boolean fabulous) {
            return layers;
        }
    }
}
