/*
 * Tests the JEI, ALI and collapsible-groups helpers with stub JEI classes. The first group covers
 * a phased startup that runs one task or recipe batch per step and a progressive search that
 * answers queries while it is still indexing. A further group covers the override cache behind
 * enchantment support, groups prepared as queued work and the cached biome lookup. The ALI tests
 * check the shared empty tooltip and loot-data registration that waits inside a work queue. The
 * plugin, startup and ingredients helpers build small JEI setups from plain strings, and found
 * turns search results into sets of raw ingredients.
 */
package dev.norrotix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import com.starskyxiii.collapsible_groups.compat.jei.runtime.GroupRegistry;
import com.starskyxiii.collapsible_groups.core.GroupDefinition;
import com.yanny.aci.manager.CorePluginManager;
import com.yanny.ali.manager.PluginManager;
import com.yanny.ali.network.AbstractClient;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.ingredients.ITypedIngredient;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.runtime.IJeiRuntime;
import mezz.jei.common.Internal;
import mezz.jei.common.config.ConfigManager;
import mezz.jei.common.config.JeiClientConfigs;
import mezz.jei.common.search.PrefixInfo;
import mezz.jei.common.search.SearchMode;
import mezz.jei.gui.ingredients.IListElement;
import mezz.jei.gui.ingredients.IListElementInfo;
import mezz.jei.gui.ingredients.ListElementInfo;
import mezz.jei.gui.search.ElementPrefixParser;
import mezz.jei.library.config.ColorNameConfig;
import mezz.jei.library.config.ModIdFormatConfig;
import mezz.jei.library.config.RecipeCategorySortingConfig;
import mezz.jei.library.ingredients.IngredientManager;
import mezz.jei.library.load.registration.IngredientManagerBuilder;
import mezz.jei.library.load.registration.RecipeCategoryRegistration;
import mezz.jei.library.load.registration.RecipeRegistration;
import mezz.jei.library.plugins.vanilla.VanillaPlugin;
import mezz.jei.library.runtime.JeiHelpers;
import mezz.jei.library.runtime.JeiRuntime;
import mezz.jei.library.startup.StartData;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.example.Example;

/** The jobs of the hash-gated JEI, JER and ALI patches, through the helpers those patches call. */
class JeiPatchesTest {
    @TempDir
    static Path config;
    /**
     * An ingredient type whose class is String, so plain strings can be registered as ingredients.
     */
    static final IIngredientType<String> TEXT = () -> String.class;
    /**
     * An always-enabled name prefix whose only searchable text is the ingredient string itself;
     * the cast expects every ingredient to be a String.
     */
    static final PrefixInfo<IListElementInfo<?>, IListElement<?>> NAME =
            new PrefixInfo<>(SearchMode.ENABLED, info -> List.of((String) info.getTypedIngredient().getIngredient()));
    final Minecraft minecraft = Minecraft.getInstance();

    @BeforeAll
    static void start() {
        System.setProperty("fml.configDir", config.toString());
        Example.load();
    }

    /**
     * A minimal plugin that adds one category and the given recipes, and records the runtime it
     * receives so tests can see when that runtime is published.
     */
    static IModPlugin plugin(String id, RecipeType<String> type, List<String> recipes, List<IJeiRuntime> runtimes) {
        return new IModPlugin() {
            public ResourceLocation getPluginUid() { return ResourceLocation.fromNamespaceAndPath("test", id); }
            public void registerCategories(RecipeCategoryRegistration registration) { registration.addRecipeCategories(type); }
            public void registerRecipes(RecipeRegistration registration) { registration.addRecipes(type, recipes); }
            public void onRuntimeAvailable(IJeiRuntime runtime) { runtimes.add(runtime); }
        };
    }

    /**
     * The vanilla plugin goes first, then the test plugins; stop is what cancel runs, as the
     * cancel test counts.
     */
    static PhasedJeiStartup startup(List<IModPlugin> plugins, Runnable stop) {
        VanillaPlugin vanilla = new VanillaPlugin();
        List<IModPlugin> all = new ArrayList<>(List.of(vanilla));
        all.addAll(plugins);
        Minecraft.getInstance().level = new ClientLevel();
        return new PhasedJeiStartup(new StartData(null), all, vanilla, new ConfigManager(), new ColorNameConfig(),
                new ModIdFormatConfig(), new RecipeCategorySortingConfig(), new JeiClientConfigs(), new ArrayList<>(), stop);
    }

    static IngredientManager ingredients(String... values) {
        // Registers the strings under TEXT with the value itself as each one's uid.
        IngredientManagerBuilder builder = new IngredientManagerBuilder(null, null);
        builder.register(TEXT, List.of(values), (value, context) -> value);
        return builder.build();
    }

    static Set<Object> found(Set<IListElement<?>> elements) {
        return elements.stream().map(e -> e.getTypedIngredient().getIngredient()).collect(Collectors.toSet());
    }

    @Test
    void phasedStartupRunsOneTaskOrRecipeBatchPerStepAndPublishesTheRuntimeLast() throws IOException {
        Properties settings = NorroTix.snapshot();
        settings.setProperty("jeiRecipeBatches", "true");
        NorroTix.save(settings);
        RecipeType<String> words = new RecipeType<>(ResourceLocation.fromNamespaceAndPath("test", "words"), String.class);
        // Twenty recipes, r0 to r19.
        List<String> recipes = IntStream.range(0, 20).mapToObj(i -> "r" + i).toList();
        List<IJeiRuntime> runtimes = new ArrayList<>();
        PhasedJeiStartup startup = startup(List.of(plugin("plugin", words, recipes, runtimes)), () -> {});
        List<String> steps = new ArrayList<>();
        // Records the description before every step, including the first, and checks that no
        // runtime appears until step returns true.
        do {
            assertTrue(runtimes.isEmpty());
            steps.add(startup.description());
        } while (!startup.step());
        // Both 0 / 20 and 16 / 20 appear for the words type, so its recipes are added over more
        // than one step.
        assertTrue(steps.containsAll(List.of("Receitas — test:plugin", "receitas test:words: 0 / 20",
                "receitas test:words: 16 / 20")));
        // The description before the last step is the interface activation, so the runtime is
        // published last.
        assertEquals("Ativar interface JEI", steps.getLast());
        // Exactly one runtime is handed out, and it is the same one that Internal holds.
        assertEquals(List.of(Internal.getRuntime()), runtimes);
        // All twenty recipes end up registered, in order.
        assertEquals(recipes, ((JeiRuntime) runtimes.getFirst()).getRecipeManager().getRecipes(words));
    }

    @Test
    void progressiveSearchFindsPendingEntriesWhileItIndexesThemInSteps() {
        minecraft.player = new LocalPlayer(new ClientLevel(), new ClientPacketListener());
        IngredientManager manager = ingredients("apple", "apricot", "banana");
        ProgressiveElementSearch search = new ProgressiveElementSearch(new ElementPrefixParser(NAME));
        for (var value : manager.getAllTypedIngredients(TEXT)) search.add(ListElementInfo.create(value, manager, null), manager);
        var apricots = new ElementPrefixParser.TokenInfo("ap", ElementPrefixParser.NO_PREFIX);
        // Before any step, "ap" already finds apple and apricot by scanning the pending entries.
        assertEquals(Set.of("apple", "apricot"), found(search.getSearchResults(apricots)));
        assertEquals("Carregando receitas JEI: 0 / 3", JeiIndexJobs.progress());
        // With no time limit and a count of 2, one step indexes two of the three entries, as the
        // progress text shows.
        search.step(Long.MAX_VALUE, 2);
        assertEquals("Carregando receitas JEI: 2 / 3", JeiIndexJobs.progress());
        assertEquals(Set.of("apple", "apricot"), found(search.getSearchResults(apricots)));
        search.step(Long.MAX_VALUE, 2);
        assertEquals(0, search.pending());
        // The progress text becomes empty once nothing is pending.
        assertEquals("", JeiIndexJobs.progress());
        assertEquals(3, search.getAllIngredients().size());
    }

    @Test
    void aPluginWhoseRecipeBatchFailsIsDroppedWhileTheStartGoesOnAndCancelStopsJei() throws IOException {
        Properties settings = NorroTix.snapshot();
        settings.setProperty("jeiRecipeBatches", "true");
        NorroTix.save(settings);
        RecipeType<String> bad = new RecipeType<>(ResourceLocation.fromNamespaceAndPath("test", "bad"), String.class);
        RecipeType<String> good = new RecipeType<>(ResourceLocation.fromNamespaceAndPath("test", "good"), String.class);
        List<IJeiRuntime> runtimes = new ArrayList<>();
        // Arrays.asList allows the null recipe, which List.of would reject; the bad plugin's batch
        // fails on it.
        PhasedJeiStartup startup = startup(List.of(plugin("bad", bad, Arrays.asList("a", null, "b"), runtimes),
                plugin("good", good, List.of("c", "d"), runtimes)), () -> {});
        while (!startup.step()) {
        }
        var recipes = ((JeiRuntime) runtimes.getFirst()).getRecipeManager();
        // Only "a", added before the failure, remains for the bad type, while the good plugin's
        // recipes all arrive.
        assertEquals(List.of("a"), recipes.getRecipes(bad));
        assertEquals(List.of("c", "d"), recipes.getRecipes(good));
        int[] stops = {0};
        // The counter sits in an array so the lambda can increment it.
        PhasedJeiStartup cancelled = startup(List.of(), () -> stops[0]++);
        cancelled.step();
        cancelled.cancel();
        // Cancelling after one step runs stop exactly once.
        assertEquals(1, stops[0]);
    }

    @Test
    void pendingEntriesAreSearchedByTheTokensPrefixOrByEveryEnabledOneAndFoundByUid() {
        // The tag prefix yields "fruta" for every element but only searches when its prefix is
        // given; off is disabled.
        PrefixInfo<IListElementInfo<?>, IListElement<?>> tag = new PrefixInfo<>(SearchMode.REQUIRE_PREFIX, info -> List.of("fruta"));
        PrefixInfo<IListElementInfo<?>, IListElement<?>> off = new PrefixInfo<>(SearchMode.DISABLED, info -> List.of());
        IngredientManager manager = ingredients("apple", "banana");
        ProgressiveElementSearch search = new ProgressiveElementSearch(new ElementPrefixParser(NAME, tag), false);
        search.addAll(manager.getAllTypedIngredients(TEXT).stream()
                .<IListElementInfo<?>>map(v -> ListElementInfo.create(v, manager, null)).toList(), manager);
        // Without a prefix, "fruta" matches no name, and the tag prefix is not consulted.
        assertEquals(Set.of(), found(search.getSearchResults(new ElementPrefixParser.TokenInfo("fruta", ElementPrefixParser.NO_PREFIX))));
        assertEquals(Set.of("apple", "banana"), found(search.getSearchResults(new ElementPrefixParser.TokenInfo("fruta", tag))));
        // A token whose prefix is disabled is searched through every enabled prefix, so "pp" finds
        // apple by name.
        assertEquals(Set.of("apple"), found(search.getSearchResults(new ElementPrefixParser.TokenInfo("pp", off))));
        var banana = manager.getAllTypedIngredients(TEXT).stream().toList().get(1);
        // findElement finds banana by uid and returns the very same typed ingredient.
        assertSame(banana, search.findElement(banana, manager.getIngredientHelper(TEXT)).getTypedIngredient());
        IIngredientType<String> other = () -> String.class;
        IngredientManagerBuilder builder = new IngredientManagerBuilder(null, null);
        builder.register(other, List.of("banana"), (value, context) -> value);
        // The same value under another ingredient type gives null, so the lookup also depends on
        // the type.
        assertNull(search.findElement(builder.build().getAllTypedIngredients(other).iterator().next(),
                manager.getIngredientHelper(TEXT)));
    }

    @Test
    void enchantmentSupportIsCustomOnlyForItemClassesThatOverrideIt() {
        // Bow overrides supportsEnchantment, LongBow only inherits the override, and Stick has
        // none.
        class Bow extends Item {
            @Override
            public boolean supportsEnchantment(ItemStack stack, Holder<Enchantment> enchantment) {
                return true;
            }
        }
        class LongBow extends Bow {
        }
        class Stick extends Item {
        }
        // An inherited override still counts as custom support.
        assertTrue(JeiEnchantmentClassCache.hasCustomSupport(LongBow.class));
        assertFalse(JeiEnchantmentClassCache.hasCustomSupport(Stick.class));
        assertFalse(JeiEnchantmentClassCache.hasCustomSupport(Item.class));
        // String is outside the cache's base set, so asking about it throws IllegalStateException.
        assertThrows(IllegalStateException.class, () -> new MethodOverrideCache("supportsEnchantment", Set.of(Item.class))
                .overridden(String.class));
    }

    @Test
    void collapsibleGroupsArePreparedAsStartupWorkAndTakenOnceWhileNothingChanged() throws ReflectiveOperationException {
        IIngredientType<ItemStack> items = () -> ItemStack.class;
        List<ItemStack> stacks = new ArrayList<>();
        for (String id : List.of("apple", "bread", "stone")) {
            // Registering each item gives it a key, which the uid function below reads.
            stacks.add(new ItemStack(Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(id), new Item()), 1));
        }
        IngredientManagerBuilder builder = new IngredientManagerBuilder(null, null);
        builder.register(items, stacks, (stack, context) -> BuiltInRegistries.ITEM.getKey(stack.getItem()));
        IngredientManager manager = builder.build();
        // The group matches every stack except stone, compared by identity with stacks.get(2).
        GroupDefinition food = new GroupDefinition("food", stack -> stack != stacks.get(2));
        GroupRegistry.setGroups(List.of(food));
        JeiHelpers helpers = new JeiHelpers();
        List<ITypedIngredient<?>> list = prepare(manager, helpers);
        // take maps apple and bread to the group and leaves stone out.
        assertEquals(Map.of(list.get(0), food, list.get(1), food), PreparedJeiGroups.take(list));
        assertEquals(Map.of("food", stacks.subList(0, 2)), GroupRegistry.getResolvedItemsByGroup());
        // A second take returns null, so a prepared result is handed out only once.
        assertNull(PreparedJeiGroups.take(list));
        list = prepare(manager, helpers);
        // After prepare, groups are swapped for a new definition with the same filter, and take
        // returns null, so the result depends on the group set it was built from.
        GroupRegistry.setGroups(List.of(new GroupDefinition("food", food.filter())));
        assertNull(PreparedJeiGroups.take(list));
        prepare(manager, helpers);
        manager.addIngredientsAtRuntime(items, List.of(new ItemStack(new Item(), 1)));
        // Adding an ingredient at runtime makes the prepared base list unavailable.
        assertNull(PreparedJeiGroups.baseList(manager, helpers.getModIdHelper()));
    }

    /**
     * Queues the preparation, confirms that no base list exists before any step, then drains the
     * queue two items per step with no time limit.
     */
    static List<ITypedIngredient<?>> prepare(IngredientManager manager, JeiHelpers helpers) throws ReflectiveOperationException {
        StartupWorkQueue queue = new StartupWorkQueue();
        PreparedJeiGroups.prepare(queue, manager, helpers);
        assertNull(PreparedJeiGroups.baseList(manager, helpers.getModIdHelper()));
        while (queue.pending()) queue.step(Long.MAX_VALUE, 2);
        assertNotNull(PreparedJeiGroups.guiConfig());
        return PreparedJeiGroups.baseList(manager, helpers.getModIdHelper()).stream()
                .<ITypedIngredient<?>>map(IListElementInfo::getTypedIngredient).toList();
    }

    @Test
    void vanillaBiomeLookupIsBuiltOnceUntilResourcesReload() {
        // The same lookup object is returned until a resource reload replaces it.
        var lookup = VanillaBiomeLookup.get();
        assertSame(lookup, VanillaBiomeLookup.get());
        minecraft.reloadResourcePacks();
        assertNotSame(lookup, VanillaBiomeLookup.get());
    }

    @Test
    void aliSharesOneEmptyTooltipWhileThereIsNoServerRegistry() {
        // Both with no plugin manager and with one that has no server registry, the shared empty
        // tooltip is returned; once a server registry exists, the result is null.
        assertSame(AliEmptyTooltip.localEmpty(), AliEmptyTooltip.replacement());
        CorePluginManager.INSTANCE = new CorePluginManager();
        assertSame(AliEmptyTooltip.localEmpty(), AliEmptyTooltip.replacement());
        CorePluginManager.INSTANCE.serverRegistry = new Object();
        assertNull(AliEmptyTooltip.replacement());
    }

    @Test
    void aliLootDataIsAwaitedAsStartupWorkInsteadOfBlocking() {
        List<String> received = new ArrayList<>();
        // Outside a queue scope, defer returns false and the callback is not kept.
        assertFalse(AliNonblockingRegistration.defer("jei", (holder, bytes) -> received.add(holder)));
        StartupWorkQueue queue = new StartupWorkQueue();
        boolean[] deferred = {false};
        // Inside scoped, the same call returns true and leaves the work in the queue.
        queue.scoped(() -> deferred[0] = AliNonblockingRegistration.defer("jei",
                (holder, bytes) -> received.add(holder + ":" + bytes.length)));
        assertTrue(deferred[0]);
        queue.step(Long.MAX_VALUE, 1);
        queue.step(Long.MAX_VALUE, 1);
        // Two steps send exactly one request and leave the work pending until data arrives.
        assertEquals(1, AbstractClient.INSTANCE.requests());
        assertTrue(queue.pending());
        PluginManager.getInstance().clientRegistry.receiveLootData(new byte[3]);
        // Once 3 bytes of loot data arrive, the next step finishes, and the callback gets holder
        // "jei" and length 3.
        queue.step(Long.MAX_VALUE, 1);
        assertFalse(queue.pending());
        assertEquals(List.of("jei:3"), received);
    }
}
