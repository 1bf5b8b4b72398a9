/*
 * Hooks the factory that builds JEI's ingredient search. Each time a search is created, queued
 * index jobs are cleared first. The ElementSearch construction is then swapped for a
 * ProgressiveElementSearch when incremental search is enabled.
 */
package dev.norrotix.mixin;

import dev.norrotix.ExtraSettings;
import dev.norrotix.JeiIndexJobs;
import dev.norrotix.ProgressiveElementSearch;

import mezz.jei.common.config.IClientConfig;
import mezz.jei.gui.search.ElementPrefixParser;
import mezz.jei.gui.search.ElementSearch;
import mezz.jei.gui.search.IElementSearch;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "mezz.jei.gui.ingredients.IngredientFilter", remap = false)
public abstract class JeiProgressiveSearchMixin {
    @Inject(method = "createElementSearch", at = @At("HEAD"))
    private static void norrotix$replace(
            IClientConfig config,
            ElementPrefixParser parser,
            CallbackInfoReturnable<IElementSearch> cir
    ) {
        // Runs before the new search exists, so index jobs queued for an earlier search are
        // dropped rather than carried over.
        JeiIndexJobs.clear();
    }

    @Redirect(
            method = "createElementSearch",
            at = @At(value = "NEW", target = "mezz/jei/gui/search/ElementSearch")
    )
    private static ElementSearch norrotix$gradual(ElementPrefixParser parser) {
        // The redirect must return an ElementSearch, so ProgressiveElementSearch has to remain a
        // subclass of it. The setting is read afresh on each creation.
        return ExtraSettings.jeiIncrementalSearch ? new ProgressiveElementSearch(parser) : new ElementSearch(parser);
    }
}
