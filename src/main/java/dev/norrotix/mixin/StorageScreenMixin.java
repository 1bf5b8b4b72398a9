/*
 * Routes a Sophisticated Core storage screen's inventory control lookups during slot rendering
 * through a PassSnapshot. The snapshot is begun at the start of renderStorageInventorySlots and
 * ended at its return. Inside isStorageSlotRenderReplaced the getAllInventoryControls call is
 * redirected to the snapshot, with the real method as its source. When storageControls is off,
 * every lookup goes straight to getAllInventoryControls and slots parked at -2000 are drawn as
 * usual.
 */
package dev.norrotix.mixin;

import dev.norrotix.PassSnapshot;
import dev.norrotix.NorroTix;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.inventory.Slot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "net.p3pp3rf1y.sophisticatedcore.client.gui.StorageScreenBase", remap = false)
public abstract class StorageScreenMixin {
    @Unique private final PassSnapshot<Object> norrotix$controls = new PassSnapshot<>();

    @Shadow private List<Object> getAllInventoryControls() { throw new AssertionError(); }

    @Inject(method = "renderStorageInventorySlots(Lnet/minecraft/client/gui/GuiGraphics;IIZ)V", at = @At("HEAD"))
    private void norrotix$begin(GuiGraphics gui, int x, int y, boolean highlight, CallbackInfo ci) {
        // initialize runs here, before the storageControls flag is read during this pass.
        NorroTix.initialize();
        this.norrotix$controls.begin();
    }

    @Inject(method = "renderStorageInventorySlots(Lnet/minecraft/client/gui/GuiGraphics;IIZ)V", at = @At("RETURN"))
    private void norrotix$end(GuiGraphics gui, int x, int y, boolean highlight, CallbackInfo ci) {
        // A RETURN injection fires only on a normal return, so if rendering throws, end is not
        // called for that pass.
        this.norrotix$controls.end();
    }

    @Redirect(method = "isStorageSlotRenderReplaced(I)Z",
            at = @At(value = "INVOKE",
                    target = "Lnet/p3pp3rf1y/sophisticatedcore/client/gui/StorageScreenBase;getAllInventoryControls()Ljava/util/List;"))
    private List<Object> norrotix$reuse(@Coerce Object screen) {
        return NorroTix.storageControls
                ? this.norrotix$controls.get(this::getAllInventoryControls)
                : getAllInventoryControls();
    }

    @Inject(method = "renderSlot(Lnet/minecraft/client/gui/GuiGraphics;Lnet/minecraft/world/inventory/Slot;)V",
            at = @At("HEAD"), cancellable = true)
    private void norrotix$hiddenSlot(GuiGraphics gui, Slot slot, CallbackInfo ci) {
        // A slot with either coordinate exactly -2000 is skipped entirely. For example, a slot at
        // -2000, 40 is cancelled just like one at -2000, -2000.
        if (NorroTix.storageControls && (slot.x == -2000 || slot.y == -2000)) {
            ci.cancel();
        }
    }
}
