/*
 * Redirects the read of the static attributes map inside Expression.getAttributes. Callers then
 * receive whatever MolangTaskMetadata.attributes returns for that map, instead of the field
 * itself.
 */
package dev.norrotix.mixin;

import com.bedrockk.molang.Expression;

import dev.norrotix.MolangTaskMetadata;

import java.util.Map;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Pseudo
@Mixin(targets = "com.bedrockk.molang.Expression", remap = false)
public interface MolangParserMetadataMixin {
    /**
     * Only the field read is replaced; the rest of getAttributes runs as before.
     */
    @Redirect(method = "getAttributes", at = @At(value = "FIELD",
            target = "Lcom/bedrockk/molang/Expression;attributes:Ljava/util/Map;"))
    private static Map<String, Object> lua$attributes() {
        return MolangTaskMetadata.attributes(Expression.attributes);
    }
}
