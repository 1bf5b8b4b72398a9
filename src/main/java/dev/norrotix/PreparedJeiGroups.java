/*
 * Builds JEI's ingredient list and collapsible group membership ahead of time as resumable work on
 * a startup queue, so the later filter build can take the finished result instead of computing it.
 * prepare creates a State, registers an Invalidator on the ingredient manager and queues the
 * State. Each step call moves through three phases: collecting list element infos, capturing
 * sorting config and the group list (applying KubeJS groups first if that has not happened), then
 * resolving group ownership in batches. baseList, guiConfig and take only hand out results from a
 * complete State that is still valid, and take publishes the group maps to GroupRegistry and drops
 * the State so it is used at most once.
 */
package dev.norrotix;

import com.starskyxiii.collapsible_groups.compat.jei.runtime.GroupRegistry;
import com.starskyxiii.collapsible_groups.compat.jei.runtime.IngredientFilterHelper;
import com.starskyxiii.collapsible_groups.compat.jei.runtime.IngredientFilterItemIndex;
import com.starskyxiii.collapsible_groups.compat.kubejs.KubeJSGroupBridge;
import com.starskyxiii.collapsible_groups.core.GroupDefinition;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import mezz.jei.api.helpers.IModIdHelper;
import mezz.jei.api.ingredients.IIngredientHelper;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.ingredients.ITypedIngredient;
import mezz.jei.api.ingredients.subtypes.UidContext;
import mezz.jei.api.neoforge.NeoForgeTypes;
import mezz.jei.api.runtime.IIngredientManager;
import mezz.jei.common.Internal;
import mezz.jei.gui.ingredients.IListElement;
import mezz.jei.gui.ingredients.IListElementInfo;
import mezz.jei.gui.ingredients.IngredientSorter;
import mezz.jei.gui.ingredients.ListElementInfo;
import mezz.jei.gui.startup.GuiConfigData;
import mezz.jei.library.runtime.JeiHelpers;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.fluids.FluidStack;

import org.slf4j.LoggerFactory;

public final class PreparedJeiGroups {
    /**
     * The single pending preparation; prepare replaces it, and clear, take and a State that finds
     * itself invalid set it to null.
     */
    private static State prepared;

    private PreparedJeiGroups() {}

    public static void clear() { prepared = null; }

    /**
     * Agenda a preparação gradual dos grupos na fila de inicialização; mudanças nos
     * ingredientes do JEI invalidam o resultado preparado.
     */
    public static void prepare(
            StartupWorkQueue queue,
            IIngredientManager manager,
            JeiHelpers helpers) throws ReflectiveOperationException {
        // Clearing first means that if the State constructor throws, no older preparation stays
        // reachable.
        clear();
        State state = new State(manager, helpers);
        prepared = state;
        // The listener is registered before the work is queued, so any ingredient change between
        // now and take flags this state.
        manager.registerIngredientListener(new Invalidator(state));
        queue.add(state);
    }

    private static final class Invalidator implements IIngredientManager.IIngredientListener {
        /**
         * Weak so the listener, which stays registered with the manager, does not keep a discarded
         * State and its lists alive.
         */
        private final WeakReference<State> owner;

        Invalidator(State state) { owner = new WeakReference<>(state); }

        private void invalidate() {
            State state = owner.get();
            if (state != null) state.invalid = true;
        }
        @Override public <V> void onIngredientsAdded(
                IIngredientHelper<V> helper,
                Collection<ITypedIngredient<V>> ingredients) { invalidate(); }
        @Override public <V> void onIngredientsRemoved(
                IIngredientHelper<V> helper,
                Collection<ITypedIngredient<V>> ingredients) { invalidate(); }
    }

    /**
     * Returns the prepared element infos only when they were built against this exact manager and
     * mod id helper instance (identity comparison); otherwise null, so the caller builds its own
     * list.
     */
    public static List<IListElementInfo<?>> baseList(
            IIngredientManager manager,
            IModIdHelper helper) {
        State state = prepared;
        return state != null && state.complete && !state.invalid
                && state.manager == manager && state.helpers.getModIdHelper() == helper
                ? state.base : null;
    }

    public static GuiConfigData guiConfig() {
        State state = prepared;
        return state != null && state.complete && !state.invalid ? state.config : null;
    }

    /**
     * Consumes the preparation for the given ingredient list. Returns null and leaves
     * GroupRegistry untouched unless the state is complete and valid, the registry still holds the
     * identical group objects, and every ingredient in actual was seen in the batches. The lookup
     * is by identity, so these must be the same instances. On success it returns the owner map
     * restricted to actual.
     */
    public static Map<ITypedIngredient<?>, GroupDefinition> take(
            List<ITypedIngredient<?>> actual) {
        State state = prepared;
        if (state == null || !state.complete || state.invalid || !state.sameGroups()) return null;
        for (ITypedIngredient<?> ingredient : actual) {
            if (!state.members.containsKey(ingredient)) return null;
        }

        // full lists every item matching a group and resolved only items whose owner is that
        // group; both start with an empty list per group in registry order, so groups without
        // matches still appear.
        Map<String, List<ItemStack>> full = new LinkedHashMap<>();
        Map<String, List<ItemStack>> resolved = new LinkedHashMap<>();
        Map<String, Set<String>> itemIds = new HashMap<>();
        Map<ITypedIngredient<?>, GroupDefinition> owners = new IdentityHashMap<>();
        for (GroupDefinition group : state.groups) {
            full.put(group.id(), new ArrayList<>());
            resolved.put(group.id(), new ArrayList<>());
        }
        for (ITypedIngredient<?> ingredient : actual) {
            Optional<ItemStack> stack = ingredient.getItemStack();
            // Non-item ingredients such as fluids add nothing to the three maps.
            if (stack.isEmpty()) continue;
            for (String id : state.members.get(ingredient)) full.get(id).add(stack.get());
            GroupDefinition owner = state.owners.get(ingredient);
            if (owner != null) {
                owners.put(ingredient, owner);
                resolved.get(owner.id()).add(stack.get());
                String id = BuiltInRegistries.ITEM.getKey(stack.get().getItem()).toString();
                // Keyed by the item's registry name; several stacks of one item can add several
                // owner ids, which are kept in first-seen order.
                itemIds.computeIfAbsent(id, ignored -> new LinkedHashSet<>()).add(owner.id());
            }
        }
        GroupRegistry.setResolvedItemsByGroup(resolved);
        GroupRegistry.setFullMatchItemsByGroup(full);
        GroupRegistry.setItemIdToGroupIds(itemIds);
        // One-shot: a second call returns null.
        prepared = null;
        return owners;
    }

    /**
     * Resumable work unit holding every intermediate result; step returns true once no work
     * remains, either because all batches are done or because the state was invalidated.
     */
    private static final class State implements StartupWorkQueue.Work {
        final IIngredientManager manager; final JeiHelpers helpers;
        final List<IListElementInfo<?>> base = new ArrayList<>();
        /**
         * members maps each processed ingredient to the ids of all groups whose full match
         * includes it, and owners maps it to the group chosen by the ownership computation; both
         * use identity keys.
         */
        final Map<ITypedIngredient<?>, Set<String>> members = new IdentityHashMap<>();
        final Map<ITypedIngredient<?>, GroupDefinition> owners = new IdentityHashMap<>();
        final Iterator<IIngredientType<?>> types;
        Iterator<? extends ITypedIngredient<?>> ingredients = Collections.emptyIterator();
        /**
         * Resolved once in the constructor; a missing method or accessor throws
         * ReflectiveOperationException out of prepare.
         */
        final Method build, fullAccessor, ownerAccessor;
        List<GroupDefinition> groups; GuiConfigData config;
        /**
         * cursor is the index in base of the next ingredient to batch.
         */
        boolean baseDone, complete, invalid; int cursor;

        State(IIngredientManager manager, JeiHelpers helpers) throws ReflectiveOperationException {
            this.manager = manager; this.helpers = helpers;
            this.types = manager.getRegisteredIngredientTypes().iterator();
            build = IngredientFilterHelper.class.getDeclaredMethod(
                    "buildOptimizedItemOwnershipResult",
                    IngredientFilterItemIndex.class, List.class);
            build.setAccessible(true);
            fullAccessor = build.getReturnType().getDeclaredMethod("fullMatchEntriesByGroup");
            fullAccessor.setAccessible(true);
            ownerAccessor = build.getReturnType().getDeclaredMethod("ingredientGroupIndex");
            ownerAccessor.setAccessible(true);
        }

        @SuppressWarnings("unchecked")
        private <V> Iterator<ITypedIngredient<V>> typed(IIngredientType<V> type) {
            return manager.getAllTypedIngredients(type).iterator();
        }

        @SuppressWarnings("unchecked")
        private <V> IListElementInfo<V> info(ITypedIngredient<V> value) {
            return ListElementInfo.create(value, manager, helpers.getModIdHelper());
        }

        /**
         * Compares element by element by identity, so reloaded groups that are equal but newly
         * created still count as changed.
         */
        boolean sameGroups() {
            List<GroupDefinition> current = GroupRegistry.getAllIncludingKubeJs();
            if (groups.size() != current.size()) return false;
            for (int i = 0; i < groups.size(); i++) {
                if (groups.get(i) != current.get(i)) return false;
            }
            return true;
        }

        @SuppressWarnings("unchecked")
        private <V> Object uid(ITypedIngredient<V> value) {
            return manager.getIngredientHelper(value.getType())
                    .getUid(value.getIngredient(), UidContext.Ingredient);
        }

        @Override public boolean step(long deadline, int maximum) {
            if (invalid) { PreparedJeiGroups.clear(); return true; }
            if (!baseDone) {
                // Phase one adds up to maximum element infos per call and stops earlier once
                // System.nanoTime passes the deadline. Moving on to the next type's iterator
                // happens inside the loop, so empty types are skipped without using up a count.
                for (int count = 0; count < maximum && System.nanoTime() < deadline; count++) {
                    while (!ingredients.hasNext() && types.hasNext()) ingredients = typed(types.next());
                    // All types are drained; phase two starts on the next call.
                    if (!ingredients.hasNext()) { baseDone = true; break; }
                    IListElementInfo<?> next = info(ingredients.next());
                    if (next != null) base.add(next);
                }
                return false;
            }
            // Phase two runs in a single call: it captures the GUI config and the comparator, then
            // takes a snapshot of the groups.
            if (groups == null) {
                config = GuiConfigData.create();
                Comparator<IListElement<?>> comparator = IngredientSorter.sortIngredients(
                        Internal.getJeiClientConfigs().getClientConfig(),
                        config.modNameSortingConfig(),
                        config.ingredientTypeSortingConfig(), manager, base);
                // KubeJS groups are applied here only if that has not happened yet, because they
                // are built from the full visible item and fluid lists.
                if (!GroupRegistry.isKubeJsApplied() && ModList.get().isLoaded("kubejs")) {
                    Map<Object, IListElementInfo<?>> unique = new HashMap<>();
                    // The HashMap keyed by uid keeps the last element seen for each uid, so
                    // duplicates collapse into one.
                    for (IListElementInfo<?> value : base) unique.put(uid(value.getTypedIngredient()), value);
                    List<? extends ITypedIngredient<?>> visible = unique.values().stream()
                            .filter(value -> helpers.getIngredientVisibility().isIngredientVisible(value.getTypedIngredient()))
                            .sorted((a, b) -> comparator.compare(a.getElement(), b.getElement()))
                            .map(IListElementInfo::getTypedIngredient).toList();
                    List<ItemStack> items = visible.stream().flatMap(value -> value.getItemStack().stream()).toList();
                    List<FluidStack> fluids = visible.stream()
                            .flatMap(value -> value.getIngredient(NeoForgeTypes.FLUID_STACK).stream()).toList();
                    GroupRegistry.setJeiAllItems(items);
                    GroupRegistry.setJeiAllFluids(new ArrayList<>(fluids));
                    KubeJSGroupBridge.applyGroups(items, fluids, manager);
                    GroupRegistry.markKubeJsApplied();
                }
                // Immutable copy taken after any KubeJS groups were added; sameGroups compares
                // later registry states against it.
                groups = List.copyOf(GroupRegistry.getAllIncludingKubeJs());
                return false;
            }
            // The groups changed since the snapshot, so results would not match them and the
            // preparation is abandoned.
            if (!sameGroups()) { invalid = true; PreparedJeiGroups.clear(); return true; }

            // Phase three takes a batch of at most maximum ingredients, and at least one so
            // progress is made even when maximum is 0. For example, base size 250, cursor 200 and
            // maximum 100 give end 250, and this call completes the work.
            int end = Math.min(base.size(), cursor + Math.max(1, maximum));
            List<ITypedIngredient<?>> batch = new ArrayList<>();
            for (int i = cursor; i < end; i++) batch.add(base.get(i).getTypedIngredient());
            try {
                Object result = build.invoke(null, IngredientFilterItemIndex.build(batch), groups);
                Map<String, List<IngredientFilterItemIndex.ItemEntry>> full =
                        (Map<String, List<IngredientFilterItemIndex.ItemEntry>>) fullAccessor.invoke(result);
                Map<ITypedIngredient<?>, GroupDefinition> index =
                        (Map<ITypedIngredient<?>, GroupDefinition>) ownerAccessor.invoke(result);
                owners.putAll(index);
                // Every batch ingredient gets an entry, even with no groups, so take can tell
                // processed ingredients from unknown ones.
                for (ITypedIngredient<?> value : batch) members.put(value, new LinkedHashSet<>());
                for (Map.Entry<String, List<IngredientFilterItemIndex.ItemEntry>> entry : full.entrySet()) {
                    for (IngredientFilterItemIndex.ItemEntry value : entry.getValue()) {
                        members.get(value.typed()).add(entry.getKey());
                    }
                }
            } catch (ReflectiveOperationException | RuntimeException failure) {
                // Any failure drops the whole preparation, so the normal path rebuilds the groups.
                LoggerFactory.getLogger("Lua Performance").warn(
                        "Gradual group preparation failed; native groups will be rebuilt", failure);
                invalid = true; PreparedJeiGroups.clear(); return true;
            }
            // complete becomes true when the last batch is done; with an empty base the first
            // batch call finishes at once.
            cursor = end; complete = cursor == base.size(); return complete;
        }

        @Override public String description() {
            // Progress text: item count during phase one, then batched ingredients out of the
            // total.
            return !baseDone ? "preparando itens JEI: " + base.size()
                    : "preparando grupos: " + cursor + " / " + base.size();
        }
    }
}
