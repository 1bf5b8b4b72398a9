package dev.norrotix.mixin;

import dev.norrotix.ExtraSettings;
import dev.norrotix.LocalLightPolicy;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.lighting.LevelLightEngine;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LevelLightEngine.class)
public abstract class ClientLocalLightMixin
{
    @Inject(method = "checkBlock",
            at = @At("HEAD"),
            cancellable = true)
    private void localLight(BlockPos position, CallbackInfo callback)
    {
        if (!ExtraSettings.disableLocalLightUpdates)
            return;

        ClientLevel level = Minecraft.getInstance().level;
        if (level != null &&
            LocalLightPolicy.suppress(true, this, level.getChunkSource().getLightEngine()))
            callback.cancel();
    }
}
