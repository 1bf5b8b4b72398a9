/*
 * Adds the SomakeBrowserState methods to a SoMake browser screen, which is named only by string
 * and may be absent, using the screen's private fields through @Shadow. When
 * somakeBrowserLifecycle is on, closing a screen whose type is audio or overlay only disposes its
 * MCEFBrowser and skips the screen's own onClose. Removal from display is also reported to
 * SomakeMenuLifecycle. NorroTix.initialize runs before each flag is read.
 */
package dev.norrotix.mixin;

import com.cinemamod.mcef.MCEFBrowser;
import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import dev.norrotix.SomakeBrowserState;
import dev.norrotix.SomakeMenuLifecycle;
import dev.norrotix.NorroTix;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;

@Pseudo
@Mixin(targets = "net.somake.menus.gui.BrowserScreen", remap = false)
public abstract class SomakeScreenMixin extends Screen implements SomakeBrowserState {
    @Shadow private MCEFBrowser browser;
    @Shadow @Final private String type;
    @Shadow private boolean isPageLoaded;
    @Shadow private int ticks;
    @Shadow private int ticksCarregado;

    protected SomakeScreenMixin(Component title) { super(title); }

    @Override
    public boolean hasLiveBrowser() {
        return this.browser != null;
    }

    @Override
    public String browserKind() {
        return this.type;
    }

    @Override
    public void disposeBrowser() {
        // The field is cleared before close is called, so hasLiveBrowser reports false even if
        // close throws. A second call finds null and closes nothing.
        MCEFBrowser old = this.browser;
        this.browser = null;
        // The load flag and both tick counters are zeroed together with the browser.
        this.isPageLoaded = false;
        this.ticks = 0;
        this.ticksCarregado = 0;
        if (old != null) {
            old.close();
        }
    }

    @Override
    public void removed() {
        super.removed();
        NorroTix.initialize();
        if (NorroTix.somakeBrowserLifecycle) {
            SomakeMenuLifecycle.removed(this);
        }
    }

    @WrapMethod(method = "onClose()V")
    private void norrotix$close(Operation<Void> original) {
        NorroTix.initialize();
        // The type match ignores case, and a null type matches neither string. For these two types
        // the wrapped onClose never runs.
        if (NorroTix.somakeBrowserLifecycle
                && ("audio".equalsIgnoreCase(this.type) || "overlay".equalsIgnoreCase(this.type))) {
            disposeBrowser();
            return;
        }
        original.call();
    }
}
