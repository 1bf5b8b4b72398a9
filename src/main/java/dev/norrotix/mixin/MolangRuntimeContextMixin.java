/*
 * Wraps the ContextStruct construction inside MoLangRuntime.execute so MolangContextReuse.context
 * decides which context object the expression runs with. It is given this runtime instance and the
 * incoming map.
 */
package dev.norrotix.mixin;

import com.bedrockk.molang.runtime.struct.ContextStruct;
import com.bedrockk.molang.runtime.value.MoValue;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import dev.norrotix.MolangContextReuse;

import java.util.Map;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

@Pseudo
@Mixin(targets = "com.bedrockk.molang.runtime.MoLangRuntime", remap = false)
public abstract class MolangRuntimeContextMixin {
    @WrapOperation(method = "execute(Lcom/bedrockk/molang/Expression;Ljava/util/Map;)Lcom/bedrockk/molang/runtime/value/MoValue;", at = @At(value = "NEW",
            target = "(Ljava/util/Map;)Lcom/bedrockk/molang/runtime/struct/ContextStruct;"))
    private ContextStruct lua$shell(Map<String, MoValue> map, Operation<ContextStruct> original) {
        // The original constructor call is passed as a supplier, so a new ContextStruct is built
        // only if MolangContextReuse invokes it.
        return MolangContextReuse.context(this, map, () -> original.call(map));
    }
}
