/*
 * At the start of each renderByItem, records whether the display context is GUI, then redirects
 * the getRenderPasses call. In GUI, with simpleBackpackGui on and a model of the backpack baked
 * model class, the model itself becomes the only pass. Otherwise the model's own pass list is
 * returned.
 */
package dev.norrotix.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.norrotix.NorroTix;

import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "net.p3pp3rf1y.sophisticatedbackpacks.client.render.BackpackItemStackRenderer", remap = false)
public abstract class BackpackGuiMixin {
    /**
     * Set at the head of renderByItem and read by the redirect during the same call, so it only
     * reflects the context of the latest call.
     */
    @Unique private boolean norrotix$gui;

    @Inject(method = "renderByItem", at = @At("HEAD"))
    private void norrotix$context(final ItemStack stack, final ItemDisplayContext context, final PoseStack pose, final MultiBufferSource buffers, final int light, final int overlay, final CallbackInfo ci) {
        // Runs before the redirect below reads the NorroTix settings.
        NorroTix.initialize();
        norrotix$gui = context == ItemDisplayContext.GUI;
    }

    @Redirect(method = "renderByItem", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/resources/model/BakedModel;getRenderPasses(Lnet/minecraft/world/item/ItemStack;Z)Ljava/util/List;"))
    private List<BakedModel> norrotix$passes(final BakedModel model, final ItemStack stack, final boolean fabulous) {
        if (!NorroTix.simpleBackpackGui || !norrotix$gui
        || !model.getClass().getName().equals("net.p3pp3rf1y.sophisticatedbackpacks.client.render.BackpackDynamicModel$BackpackBakedModel")) {
            return model.getRenderPasses(stack, fabulous);
        }
        return List.of(model);
    }
}
