/*
 * Overrides JEI recipe registration. When jeiRecipeBatches is on, each non-empty recipe list
 * becomes a ListBatchWork on the startup queue, which passes one recipe at a time to the base
 * addRecipes. Otherwise the call goes straight to the base class.
 */
package dev.norrotix;

import java.util.Collections;
import java.util.List;

import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.runtime.IIngredientManager;
import mezz.jei.common.util.ErrorUtil;
import mezz.jei.library.load.registration.RecipeRegistration;
import mezz.jei.library.recipes.RecipeManagerInternal;

/** Queues JEI recipe registration one recipe at a time when batching is enabled. */
public final class BatchedRecipeRegistration extends RecipeRegistration {
  private final RecipeManagerInternal manager;
  private final StartupWorkQueue queue;

  public BatchedRecipeRegistration(IJeiHelpers helpers, IIngredientManager ingredients, RecipeManagerInternal manager,
      StartupWorkQueue queue) {
    super(helpers, ingredients, manager);
    this.manager = manager;
    this.queue = queue;
  }

  @Override
  public <T> void addRecipes(RecipeType<T> type, List<T> recipes) {
    if (!ExtraSettings.jeiRecipeBatches) {
      super.addRecipes(type, recipes);
      return;
    }
    ErrorUtil.checkNotNull(type, "recipeType");
    ErrorUtil.checkNotNull(recipes, "recipes");
    // The lookup is called only for its effect and its result is ignored. It runs even for an
    // empty list.
    manager.getRecipeCategory(type);
    if (recipes.isEmpty()) {
      return;
    }

    // Inside the lambda, super still reaches the base implementation rather than this override, so
    // the queued work does not queue itself again.
    queue.add(new ListBatchWork<>(recipes, recipe -> super.addRecipes(type, Collections.singletonList(recipe)),
        "receitas " + type.getUid()));
  }
}
