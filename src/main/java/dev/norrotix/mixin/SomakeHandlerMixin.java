/*
 * Hooks the Somake menus client handler in three places. After static initialization, its
 * openBrowsers and activeOverlays lists are registered with SomakeMenuLifecycle. Every
 * handleOpenBrowser call is bracketed by begin and end. After tickOverlays, the lifecycle prunes,
 * but only while somakeBrowserLifecycle is on.
 */
package dev.norrotix.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import dev.norrotix.SomakeMenuLifecycle;
import dev.norrotix.NorroTix;

import java.util.List;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "net.somake.menus.network.ClientHandler", remap = false)
public abstract class SomakeHandlerMixin {
    @Shadow @Final private static List<?> openBrowsers;
    @Shadow @Final private static List<?> activeOverlays;

    /**
     * Runs once, after the static initializer has assigned both lists, so register receives the
     * lists themselves.
     */
    @Inject(method = "<clinit>", at = @At("RETURN"))
    private static void norrotix$register(CallbackInfo ci) {
        SomakeMenuLifecycle.register(openBrowsers, activeOverlays);
    }

    @WrapMethod(method = "handleOpenBrowser(Ljava/lang/String;IIIILjava/lang/String;Ljava/lang/String;)V")
    private static void norrotix$open(String url, int x1, int y1, int x2, int y2, String type, String volume,
            Operation<Void> original) {
        NorroTix.initialize();
        // With the setting off an empty type is passed; whatever begin returns is handed to end in
        // the finally, even if the original handler throws.
        int previous = SomakeMenuLifecycle.begin(NorroTix.somakeBrowserLifecycle ? type : "");
        try {
            original.call(url, x1, y1, x2, y2, type, volume);
        } finally {
            SomakeMenuLifecycle.end(previous);
        }
    }

    @Inject(method = "tickOverlays()V", at = @At("RETURN"))
    private static void norrotix$prune(CallbackInfo ci) {
        if (NorroTix.somakeBrowserLifecycle) SomakeMenuLifecycle.prune();
    }
}
