/*
 * Redirects the NonNullList.clear calls inside the creative screen's refreshSearchResults and
 * selectTab methods. When creativeFastClear is on, a list that implements BulkListAccess is asked
 * to clear itself directly.
 */
package dev.norrotix.mixin;

import dev.norrotix.BulkListAccess;
import dev.norrotix.ExtraSettings;

import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.core.NonNullList;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = CreativeModeInventoryScreen.class)
public abstract class CreativeSearchClearMixin
{
    @Redirect(method =
    {
        "refreshSearchResults",
        "selectTab"
    }, at = @At(value = "INVOKE", target = "Lnet/minecraft/core/NonNullList;clear()V"))
    private void lua$bulkClear(final NonNullList<?> items)
    {
        // The ordinary clear runs if the setting is off, if the list lacks BulkListAccess, or if
        // lua$clearDirect returns false, so a refused direct clear still falls back.
        if (!ExtraSettings.creativeFastClear || !(items instanceof BulkListAccess bulk) || !bulk.lua$clearDirect())
        {
            items.clear();
        }
    }
}
