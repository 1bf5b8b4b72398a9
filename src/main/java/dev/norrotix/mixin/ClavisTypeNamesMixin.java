package dev.norrotix.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import dev.norrotix.ClavisTypeNames;
import dev.norrotix.ExtraSettings;

import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

@Pseudo
@Mixin(targets = "it.hurts.shatterbyte.clavis.common.data.Lock", remap = false)
public abstract class ClavisTypeNamesMixin
{
    @WrapOperation(method = "getType", at = @At(value = "INVOKE", target = "Lnet/minecraft/resources/ResourceLocation;parse(Ljava/lang/String;)Lnet/minecraft/resources/ResourceLocation;"))
    private ResourceLocation parse(String text, Operation<ResourceLocation> original)
    {
        if (!ExtraSettings.clavisLists)
            return original.call(text);
        ResourceLocation cached = ClavisTypeNames.find(text);
        if (cached != null)
            return cached;
        ResourceLocation parsed = original.call(text);
        ClavisTypeNames.save(text, parsed);
        return parsed;
    }

    @WrapOperation(method = "getType", at = @At(value = "INVOKE", target = "Lnet/minecraft/resources/ResourceLocation;toString()Ljava/lang/String;"))
    private String text(ResourceLocation id, Operation<String> original)
    {
        if (!ExtraSettings.clavisLists)
            return original.call(id);
        String cached = ClavisTypeNames.text(id);
        if (cached != null)
            return cached;
        String text = original.call(id);
        ClavisTypeNames.saveText(id, text);
        return text;
    }
}
