/*
 * Runs or clears the optional group-preparation step by looking it up through reflection. Because
 * of this, the class is loaded only when the setting is on and the gate reports the pipeline as
 * available.
 */
package dev.norrotix;

import mezz.jei.api.runtime.IIngredientManager;
import mezz.jei.library.runtime.JeiHelpers;

import org.slf4j.LoggerFactory;

/** Reaches the group preparation pipeline reflectively so it stays optional. */
public final class CollapsiblePreparationBridge {
    public static void prepare(StartupWorkQueue queue, IIngredientManager ingredients, JeiHelpers helpers) {
        // Returns without doing anything unless the setting is on and the pipeline is available,
        // so the class is never looked up otherwise.
        if (!ExtraSettings.collapsibleGradualGroups || !OptionalPatchGate.groupsPipelineAvailable()) return;
        try {
            Class.forName("dev.norrotix.PreparedJeiGroups")
                .getMethod("prepare", StartupWorkQueue.class, IIngredientManager.class, JeiHelpers.class)
                .invoke(null, queue, ingredients, helpers);
        } catch (ReflectiveOperationException | LinkageError failure) {
            // On any lookup, linkage or invocation failure, the error is logged and any partly
            // prepared state is cleared, so the native grouping takes over.
            LoggerFactory.getLogger("Lua Performance").warn("Group preparation unavailable; using native Collapsible Groups", failure);
            clear();
        }
    }

    /**
     * Uses the same availability gate as prepare(). Failures are ignored because there is nothing
     * to fall back to.
     */
    public static void clear() {
        if (!OptionalPatchGate.groupsPipelineAvailable()) return;
        try { Class.forName("dev.norrotix.PreparedJeiGroups").getMethod("clear").invoke(null); }
        catch (ReflectiveOperationException | LinkageError ignored) {}
    }

    private CollapsiblePreparationBridge() {}
}
