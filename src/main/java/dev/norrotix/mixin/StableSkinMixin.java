/*
 * Wraps PlayerInfo.getSkin so that, with somakeSkinReuse on, a skin whose texture is in the somake
 * namespace is passed to this PlayerInfo's LastEqualValue, and whatever canonical returns is
 * handed back. Any other result, including null, clears that holder and is returned unchanged.
 */
package dev.norrotix.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import dev.norrotix.LastEqualValue;
import dev.norrotix.NorroTix;

import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.resources.PlayerSkin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(PlayerInfo.class)
public abstract class StableSkinMixin {
    /**
     * Each PlayerInfo carries its own holder, so one player's skin is never offered to another's.
     */
    @Unique private final LastEqualValue<PlayerSkin> norrotix$skin = new LastEqualValue<>();

    @WrapMethod(method = "getSkin()Lnet/minecraft/client/resources/PlayerSkin;")
    private PlayerSkin norrotix$stable(Operation<PlayerSkin> original) {
        PlayerSkin current = original.call();
        // Skin stabilization is limited to the SoMake texture layout.
        if (!NorroTix.somakeSkinReuse || current == null
                || !"somake".equals(current.texture().getNamespace())) {
            norrotix$skin.clear();
            return current;
        }
        return this.norrotix$skin.canonical(current);
    }
}
