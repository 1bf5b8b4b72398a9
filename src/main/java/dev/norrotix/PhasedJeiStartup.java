/*
 * Builds the JEI runtime as a fixed queue of small tasks that run one per step, so the work is
 * spread over many calls. The constructor queues every phase in dependency order. Each phase
 * either builds a registration object or calls one plugin against it. The fields carry each
 * phase's result forward to later tasks. Deferred batches gathered in the shared work queue always
 * run before the next task. The final task publishes the runtime.
 */
package dev.norrotix;

import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.helpers.IColorHelper;
import mezz.jei.api.recipe.transfer.IRecipeTransferManager;
import mezz.jei.api.runtime.IScreenHelper;
import mezz.jei.common.Internal;
import mezz.jei.common.config.ConfigManager;
import mezz.jei.common.config.IIngredientFilterConfig;
import mezz.jei.common.config.JeiClientConfigs;
import mezz.jei.common.platform.Services;
import mezz.jei.common.util.RegistryUtil;
import mezz.jei.library.color.ColorHelper;
import mezz.jei.library.config.ColorNameConfig;
import mezz.jei.library.config.EditModeConfig;
import mezz.jei.library.config.ModIdFormatConfig;
import mezz.jei.library.config.RecipeCategorySortingConfig;
import mezz.jei.library.focus.FocusFactory;
import mezz.jei.library.helpers.CodecHelper;
import mezz.jei.library.ingredients.IngredientManager;
import mezz.jei.library.ingredients.subtypes.SubtypeManager;
import mezz.jei.library.load.PluginCaller;
import mezz.jei.library.load.PluginLoader;
import mezz.jei.library.load.registration.AdvancedRegistration;
import mezz.jei.library.load.registration.GuiHandlerRegistration;
import mezz.jei.library.load.registration.IngredientManagerBuilder;
import mezz.jei.library.load.registration.ModInfoRegistration;
import mezz.jei.library.load.registration.RecipeCatalystRegistration;
import mezz.jei.library.load.registration.RecipeCategoryRegistration;
import mezz.jei.library.load.registration.RecipeManagerPluginHelper;
import mezz.jei.library.load.registration.RecipeRegistration;
import mezz.jei.library.load.registration.RecipeTransferRegistration;
import mezz.jei.library.load.registration.RuntimeRegistration;
import mezz.jei.library.load.registration.SubtypeRegistration;
import mezz.jei.library.load.registration.VanillaCategoryExtensionRegistration;
import mezz.jei.library.plugins.vanilla.VanillaPlugin;
import mezz.jei.library.recipes.RecipeManager;
import mezz.jei.library.recipes.RecipeManagerInternal;
import mezz.jei.library.runtime.JeiHelpers;
import mezz.jei.library.runtime.JeiRuntime;
import mezz.jei.library.startup.IStopCallback;
import mezz.jei.library.startup.StartData;
import mezz.jei.library.transfer.RecipeTransferHandlerHelper;

import net.minecraft.client.Minecraft;

import org.slf4j.LoggerFactory;

/**
 * Spreads JEI's expensive startup across normal client frames, running one
 * task or one batch of deferred work per step. The search index continues
 * separately after the runtime is published.
 */
public final class PhasedJeiStartup implements JeiStartupJobs.Job {
    /**
     * One queued unit of work; the name is only used for progress text and slow-step logging.
     */
    private record Task(String name, Runnable action) {}

    /**
     * FIFO of startup tasks. For N plugins it holds 12 standalone tasks plus 13 phases times N
     * plugin calls, so three plugins give 12 + 39 = 51 tasks.
     */
    private final ArrayDeque<Task> tasks = new ArrayDeque<>();
    /**
     * Collects deferred work created while tasks run, such as batched recipe registration. A step
     * drains it before taking another task.
     */
    private final StartupWorkQueue pendingWork = new StartupWorkQueue();
    private final StartData data; private final List<IModPlugin> plugins;
    private final VanillaPlugin vanilla; private final ConfigManager config;
    private final ColorNameConfig colors; private final ModIdFormatConfig modFormat;
    private final RecipeCategorySortingConfig sorting; private final JeiClientConfigs clientConfigs;
    private final List<IStopCallback> callbacks; private final Runnable stop;

    /**
     * The text starts as "preparando" and is replaced with the current task or batch name on each
     * step. startTime is set by the first task and read by the last.
     */
    private String description = "preparando"; private long startTime;
    /**
     * These fields stay null until the task that fills them runs. Each one is read only by tasks
     * queued after its producer, so the queue order must not change.
     */
    private SubtypeRegistration subtypes; private SubtypeManager subtypeManager;
    private IColorHelper colorHelper; private IIngredientFilterConfig filterConfig;
    private IngredientManagerBuilder ingredients; private IngredientManager ingredientManager;
    private EditModeConfig editMode; private FocusFactory focus; private CodecHelper codec;
    private ModInfoRegistration aliases; private JeiHelpers helpers;
    private RecipeCategoryRegistration categories; private VanillaCategoryExtensionRegistration extensions;
    private RecipeCatalystRegistration catalysts; private RecipeManagerInternal recipesInternal;
    private AdvancedRegistration advanced; private RecipeRegistration recipes; private RecipeManager recipeManager;
    private RecipeTransferRegistration transfers; private IRecipeTransferManager transferManager;
    private GuiHandlerRegistration guiHandlers; private IScreenHelper screenHelper;

    public PhasedJeiStartup(StartData data, List<IModPlugin> plugins, VanillaPlugin vanilla,
                            ConfigManager config, ColorNameConfig colors, ModIdFormatConfig modFormat,
                            RecipeCategorySortingConfig sorting, JeiClientConfigs clientConfigs,
                            List<IStopCallback> callbacks, Runnable stop) {
        this.data = data; this.plugins = plugins; this.vanilla = vanilla; this.config = config;
        this.colors = colors; this.modFormat = modFormat; this.sorting = sorting;
        this.clientConfigs = clientConfigs; this.callbacks = callbacks; this.stop = stop;
        // Failures whose source is the vanilla plugin answer false and are not logged here. Any
        // other plugin's failure is logged with its class name and answers true, as the log text
        // says other plugins go on.
        pendingWork.errorHandler((source, failure) -> {
            if (source instanceof VanillaPlugin) return false;
            LoggerFactory.getLogger("Lua Performance").error("Deferred recipe registration from plugin {} failed; continuing other plugins", source.getClass().getName(), failure);
            return true;
        });

        // Needs a loaded client level, because it reads registryAccess from
        // Minecraft.getInstance().level. It also starts the timer used for the final duration log.
        task("Preparar registros", () -> {
            startTime = System.nanoTime();
            RegistryUtil.setRegistryAccess(Minecraft.getInstance().level.registryAccess());
            config.onJeiStarted();
            colorHelper = new ColorHelper(colors);
            filterConfig = clientConfigs.getIngredientFilterConfig();
            subtypes = new SubtypeRegistration();
        });
        // Each plugins(...) call queues one task per plugin, so one slow plugin only blocks its
        // own step.
        plugins("Subtipos de itens", p -> p.registerItemSubtypes(subtypes));
        plugins("Subtipos de fluidos", p -> p.registerFluidSubtypes(subtypes, Services.PLATFORM.getFluidHelper()));
        task("Preparar ingredientes", () -> {
            subtypeManager = new SubtypeManager(subtypes.getInterpreters());
            ingredients = new IngredientManagerBuilder(subtypeManager, colorHelper);
        });
        plugins("Ingredientes", p -> p.registerIngredients(ingredients));
        plugins("Ingredientes extras", p -> p.registerExtraIngredients(ingredients));
        // The alias setting is read when each plugin's task runs, not when the task is queued.
        plugins("Nomes alternativos", p -> { if (filterConfig.getSearchIngredientAliases()) p.registerIngredientAliases(ingredients); });
        task("Organizar ingredientes", () -> {
            // build() must follow all ingredient phases. The stop callbacks list gains the
            // manager's cleanup, so runtime stop can release it.
            ingredientManager = ingredients.build(); callbacks.add(ingredientManager::onRuntimeStopped);
            focus = new FocusFactory(ingredientManager); codec = new CodecHelper(ingredientManager, focus);
            Path directory = Services.PLATFORM.getConfigHelper().createJeiConfigDir();
            editMode = new EditModeConfig(new EditModeConfig.FileSerializer(directory.resolve("blacklist.json"), Minecraft.getInstance().level.registryAccess(), codec), ingredientManager);
            aliases = new ModInfoRegistration();
        });
        plugins("Nomes dos mods", p -> { if (filterConfig.getSearchModAliases()) p.registerModInfo(aliases); });
        task("Preparar categorias", () -> {
            // Mod aliases are read here, so this task must come after the "Nomes dos mods" phase.
            helpers = PluginLoader.createJeiHelpers(aliases.getModAliases(), modFormat, colorHelper, editMode, focus, codec, ingredientManager, subtypeManager);
            callbacks.add(helpers::onRuntimeStopped); categories = new RecipeCategoryRegistration(helpers);
        });
        plugins("Categorias", p -> p.registerCategories(categories));
        // orElseThrow fails the task if the vanilla plugin did not create the crafting or smithing
        // category in the "Categorias" phase.
        task("Preparar extensões", () -> extensions = new VanillaCategoryExtensionRegistration(vanilla.getCraftingCategory().orElseThrow(), vanilla.getSmithingCategory().orElseThrow(), helpers));
        plugins("Extensões vanilla", p -> p.registerVanillaCategoryExtensions(extensions));
        task("Preparar máquinas de receitas", () -> catalysts = new RecipeCatalystRegistration(ingredientManager, helpers));
        plugins("Máquinas de receitas", p -> p.registerRecipeCatalysts(catalysts));
        // Category and catalyst lists are taken from their registrations at this point. Categories
        // or catalysts added later would not reach the recipe manager.
        task("Criar registro de receitas", () -> { recipesInternal = new RecipeManagerInternal(categories.getRecipeCategories(), catalysts.getRecipeCatalysts(), ingredientManager, sorting, helpers.getIngredientVisibility()); advanced = new AdvancedRegistration(helpers, Internal.getJeiFeatures(), new RecipeManagerPluginHelper(recipesInternal)); });
        plugins("Integrações avançadas", p -> p.registerAdvanced(advanced));
        // The batched registration receives pendingWork, so a plugin's registerRecipes can queue
        // work. step() drains that work before the "Organizar receitas" task runs.
        task("Preparar receitas", () -> { recipesInternal.addPlugins(advanced.getRecipeManagerPlugins()); recipes = new BatchedRecipeRegistration(helpers, ingredientManager, recipesInternal, pendingWork); });
        plugins("Receitas", p -> p.registerRecipes(recipes));
        // compact() runs only after every recipe batch has drained, because step() runs no task
        // while pendingWork is pending.
        task("Organizar receitas", () -> { recipesInternal.compact(); recipeManager = new RecipeManager(recipesInternal, ingredientManager, advanced.getRecipeCategoryDecorators(), advanced.getRecipeButtonControllerFactories()); RecipeTransferHandlerHelper handler = new RecipeTransferHandlerHelper(helpers.getStackHelper(), vanilla.getCraftingCategory().orElseThrow(), data.serverConnection()); transfers = new RecipeTransferRegistration(helpers.getStackHelper(), handler, helpers, data.serverConnection()); });
        plugins("Transferência de receitas", p -> p.registerRecipeTransferHandlers(transfers));
        task("Preparar interface", () -> { transferManager = transfers.createRecipeTransferManager(); guiHandlers = new GuiHandlerRegistration(helpers); });
        plugins("Integrações da interface", p -> p.registerGuiHandlers(guiHandlers));
        // Group preparation can add work to pendingWork. That work completes before the final
        // activation task starts.
        task("Preparar grupos JEI", () -> CollapsiblePreparationBridge.prepare(pendingWork, ingredientManager, helpers));
        // The order matters here. Plugins register runtime parts first, then the runtime is built
        // from those parts, then plugins are told it exists. Only after that is it published
        // through Internal.setRuntime.
        task("Ativar interface JEI", () -> {
            screenHelper = guiHandlers.createGuiScreenHelper(ingredientManager);
            RuntimeRegistration registration = new RuntimeRegistration(recipeManager, helpers, editMode, ingredientManager, transferManager, screenHelper);
            PluginCaller.callOnPlugins("Registering Runtime", plugins, p -> p.registerRuntime(registration));
            JeiRuntime runtime = new JeiRuntime(recipeManager, ingredientManager, Internal.getKeyMappings(), helpers, screenHelper, transferManager, editMode, registration.getIngredientListOverlay(), registration.getBookmarkOverlay(), registration.getRecipesGui(), registration.getIngredientFilter(), config);
            PluginCaller.callOnPlugins("Sending Runtime", plugins, p -> p.onRuntimeAvailable(runtime));
            Internal.setRuntime(runtime);
            CollapsiblePreparationBridge.clear();
            LoggerFactory.getLogger("Lua Performance").info("Deferred JEI startup finished after {} ms; search index continues separately", (System.nanoTime() - startTime) / 1_000_000L);
        });
    }

    /**
     * Appends to the tail, so tasks run in the order the constructor declares them.
     */
    private void task(String name, Runnable action) { tasks.addLast(new Task(name, action)); }

    /**
     * withOwner ties any work deferred during the call to that plugin, which is how the error
     * handler receives the plugin as its source. Example: phase "Receitas" with plugin uid "x:y"
     * gets the task name "Receitas — x:y".
     */
    private void plugins(String name, Consumer<IModPlugin> callback) {
        for (IModPlugin plugin : plugins) task(name + " — " + plugin.getPluginUid(), () -> pendingWork.withOwner(plugin, () -> PluginCaller.callOnPlugins(name, Collections.singletonList(plugin), callback)));
    }

    /**
     * Runs one unit per call: a deferred batch if any is pending, otherwise the next task. The
     * batch deadline is the start time plus the configured budget in nanoseconds, so a 4 ms budget
     * gives began + 4,000,000. Calling again after it returned true throws, because removeFirst
     * fails on an empty deque.
     */
    @Override public boolean step() {
        long began = System.nanoTime();
        if (pendingWork.pending()) {
            description = pendingWork.description();
            pendingWork.step(began + ExtraSettings.jeiRecipeBudgetMillis * 1_000_000L, 16);
        } else {
            // The task runs inside pendingWork.scoped, so work it defers is queued for the
            // following steps.
            Task next = tasks.removeFirst(); description = next.name(); pendingWork.scoped(next.action());
        }
        // Steps that take 50 ms or more are logged by name. A 73 ms step logs 73, and a 49 ms step
        // is not logged.
        long millis = (System.nanoTime() - began) / 1_000_000L;
        if (millis >= 50L) LoggerFactory.getLogger("Lua Performance").info("JEI startup step '{}' blocked its frame for {} ms", description, millis);
        // Completion needs both an empty task queue and no pending batches. Work deferred by the
        // last task keeps the job alive.
        return tasks.isEmpty() && !pendingWork.pending();
    }

    /**
     * Shows, in priority order, the pending batch, then the next queued task, and finally the last
     * recorded name once the queue is empty.
     */
    @Override public String description() { return pendingWork.pending() ? pendingWork.description() : tasks.isEmpty() ? description : tasks.peekFirst().name(); }
    /**
     * Drops all remaining tasks and batches, clears the group bridge state, then runs the supplied
     * stop action.
     */
    @Override public void cancel() { tasks.clear(); pendingWork.clear(); CollapsiblePreparationBridge.clear(); stop.run(); }
}
