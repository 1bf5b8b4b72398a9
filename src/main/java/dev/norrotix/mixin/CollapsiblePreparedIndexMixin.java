package dev.norrotix.mixin;

import com.starskyxiii.collapsible_groups.core.GroupDefinition;

import dev.norrotix.PreparedJeiGroups;

import java.util.List;
import java.util.Map;

import mezz.jei.api.ingredients.ITypedIngredient;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "com.starskyxiii.collapsible_groups.compat.jei.runtime.IngredientFilterHelper", remap = false)
public abstract class CollapsiblePreparedIndexMixin
{
    @Inject(method = "buildItemGroupIndex(Ljava/util/List;)Ljava/util/Map;", at = @At("HEAD"), cancellable = true)
    private static void norrotix$prepared(
        List<ITypedIngredient<?>> ingredients,
        CallbackInfoReturnable<Map<ITypedIngredient<?>, GroupDefinition>> callback
    )
    {
        Map<ITypedIngredient<?>, GroupDefinition> prepared = PreparedJeiGroups.take(ingredients);
        if (prepared != null)
            callback.setReturnValue(prepared);
    }
}
