/*
 * Stops Mekanism's universal cable and mechanical pipe renderers from drawing transmitter
 * contents. A hook at the start of each renderer's shouldRenderTransmitter check forces it to
 * return false whenever VisualDistance.hide reports true. That call gets the block entity, the
 * camera position, and NorroTix's contents level-of-detail and squared-distance settings. @Pseudo
 * lets the mixin load without Mekanism present.
 */
package dev.norrotix.mixin;

import dev.norrotix.NorroTix;
import dev.norrotix.VisualDistance;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = {
        "mekanism.client.render.transmitter.RenderUniversalCable",
        "mekanism.client.render.transmitter.RenderMechanicalPipe"
}, remap = false)
public abstract class MekanismContentsMixin {
    // The two target signatures take different tile types, so the parameter is coerced to
    // BlockEntity and one handler serves both.
    @Inject(method = {
            "shouldRenderTransmitter(Lmekanism/common/tile/transmitter/TileEntityUniversalCable;Lnet/minecraft/world/phys/Vec3;)Z",
            "shouldRenderTransmitter(Lmekanism/common/tile/transmitter/TileEntityMechanicalPipe;Lnet/minecraft/world/phys/Vec3;)Z"
    }, at = @At("HEAD"), cancellable = true)
    private void norrotix$contents(@Coerce BlockEntity tile, Vec3 camera, CallbackInfoReturnable<Boolean> cir) {
        NorroTix.initialize();
        if (VisualDistance.hide(tile, camera, NorroTix.mekanismContentsLod, NorroTix.mekanismContentsDistanceSquared)) {
            cir.setReturnValue(false);
        }
    }
}
