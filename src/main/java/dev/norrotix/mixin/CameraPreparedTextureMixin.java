package dev.norrotix.mixin;

import com.mojang.blaze3d.platform.NativeImage;

import de.maxhenkel.camera.ImageTools;

import dev.norrotix.CameraPhotoPreparation;

import java.awt.image.BufferedImage;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Pseudo
@Mixin(targets = "de.maxhenkel.camera.TextureCache", remap = false)
public abstract class CameraPreparedTextureMixin
{
    @Redirect(method = "addImage", at = @At(value = "INVOKE", target = "Lde/maxhenkel/camera/ImageTools;toNativeImage(Ljava/awt/image/BufferedImage;)Lcom/mojang/blaze3d/platform/NativeImage;"))
    private NativeImage prepared(BufferedImage image)
    {
        NativeImage value = CameraPhotoPreparation.take();
        return value != null ? value : ImageTools.toNativeImage(image);
    }
}
