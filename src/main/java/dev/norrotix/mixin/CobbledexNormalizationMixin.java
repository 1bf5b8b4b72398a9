package dev.norrotix.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import dev.norrotix.CobbledexNames;
import dev.norrotix.ExtraSettings;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;

@Pseudo
@Mixin(targets = "com.cobbledex.SpeciesNameNormalizer", remap = false)
public abstract class CobbledexNormalizationMixin
{
    @WrapMethod(method = "normalize(Ljava/lang/String;)Ljava/lang/String;")
    private String cachedNormalize(String name, Operation<String> original)
    {
        if (!ExtraSettings.cobbledexNameReuse || name == null || name.length() > 256)
            return original.call(name);

        long epoch = CobbledexNames.revision();
        String cached = CobbledexNames.find(name);
        if (cached != null)
            return cached;

        String normalized = original.call(name);
        CobbledexNames.save(name, normalized, epoch);
        return normalized;
    }
}
