package dev.norrotix.mixin;

import dev.norrotix.CameraPhotoPreparation;
import dev.norrotix.ExtraSettings;

import java.util.UUID;

import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "de.maxhenkel.camera.net.MessageImage", remap = false)
public abstract class CameraPhotoMessageMixin
{
    @Shadow private UUID uuid;
    @Shadow private byte[] image;

    @Inject(method = "executeClientSide", at = @At("HEAD"), cancellable = true)
    private void prepare(IPayloadContext context, CallbackInfo callback)
    {
        if (ExtraSettings.cameraAsyncPhotos)
        {
            CameraPhotoPreparation.request(uuid, image);
            callback.cancel();
        }
    }
}
