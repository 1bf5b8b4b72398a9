package dev.norrotix.mixin;

import com.bedrockk.molang.runtime.MoLangRuntime;
import com.bedrockk.molang.runtime.struct.ContextStruct;
import com.bedrockk.molang.runtime.value.MoValue;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;

import dev.norrotix.MolangContextReuse;

import java.util.Map;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;

@Pseudo
@Mixin(targets = "com.cobblemon.mod.common.util.MoLangExtensionsKt", remap = false)
public abstract class CobbleMolangContextMixin
{
    @WrapOperation(method = "resolve(Lcom/bedrockk/molang/runtime/MoLangRuntime;Lcom/bedrockk/molang/Expression;Ljava/util/Map;)Lcom/bedrockk/molang/runtime/value/MoValue;", at = @At(value = "NEW", target = "(Ljava/util/Map;)Lcom/bedrockk/molang/runtime/struct/ContextStruct;"))
    private static ContextStruct contextShell(Map<String, MoValue> map, Operation<ContextStruct> original, @Local(argsOnly = true) MoLangRuntime runtime)
    {
        return MolangContextReuse.contextOperation(runtime, map, original, CobbleMolangContextMixin::create);
    }

    @Unique
    private static ContextStruct create(Map<String, MoValue> map, Object operation)
    {
        return ((Operation<ContextStruct>)operation).call(map);
    }
}
