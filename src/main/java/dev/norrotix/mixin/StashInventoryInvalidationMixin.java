/*
 * Hooks the start of onContentsChanged in two Sophisticated Core handler classes, named by string
 * and possibly absent. Every slot change calls StashUiPass.changed before the handler's own code
 * runs, and the slot number is not used.
 */
package dev.norrotix.mixin;

import dev.norrotix.StashUiPass;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = {"net.p3pp3rf1y.sophisticatedcore.inventory.InventoryHandler",
        "net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeHandler"}, remap = false)
public abstract class StashInventoryInvalidationMixin {
    @Inject(method = "onContentsChanged", at = @At("HEAD"))
    private void onStashContentsChanged(int slot, CallbackInfo ci) {
        StashUiPass.changed();
    }
}
