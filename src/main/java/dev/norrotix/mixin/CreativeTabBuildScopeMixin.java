/*
 * Wraps CreativeModeTabs.buildAllTabContents. When creativeTabReuse is enabled, the whole build of
 * every tab runs inside a CreativeBuildReuse scope; otherwise the original method runs unchanged
 * with the same parameters.
 */
package dev.norrotix.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import dev.norrotix.CreativeBuildReuse;
import dev.norrotix.ExtraSettings;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(CreativeModeTabs.class)
public abstract class CreativeTabBuildScopeMixin
{
    @WrapMethod(method = "buildAllTabContents")
    private static void lua$scope(final CreativeModeTab.ItemDisplayParameters parameters, final Operation<Void> buildAll)
    {
        if (ExtraSettings.creativeTabReuse)
        {
            // The build is passed as a callback, so CreativeBuildReuse controls when it runs
            // relative to its scope.
            CreativeBuildReuse.scoped(() -> buildAll.call(parameters));
        }
        else
        {
            buildAll.call(parameters);
        }
    }
}
