/*
 * Defers JEI ingredient indexing: elements are first queued and recorded in a uid map, then handed
 * to the base ElementSearch in small batches by step(), which JeiIndexJobs drives. Lookups by uid
 * and getAllIngredients answer from the map at once, whether or not an element is indexed yet.
 * While entries are still queued, searches combine the base results with a linear substring scan
 * over those entries. Once the queue drains, searches behave exactly like the base class.
 */
package dev.norrotix;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mezz.jei.api.ingredients.IIngredientHelper;
import mezz.jei.api.ingredients.ITypedIngredient;
import mezz.jei.api.ingredients.subtypes.UidContext;
import mezz.jei.api.runtime.IIngredientManager;
import mezz.jei.common.search.PrefixInfo;
import mezz.jei.common.search.SearchMode;
import mezz.jei.gui.ingredients.IListElement;
import mezz.jei.gui.ingredients.IListElementInfo;
import mezz.jei.gui.search.ElementPrefixParser;
import mezz.jei.gui.search.ElementSearch;

import net.minecraft.client.Minecraft;

import org.slf4j.LoggerFactory;

public final class ProgressiveElementSearch extends ElementSearch implements JeiIndexJobs.Job {
    private record Pending(IListElementInfo<?> info, IIngredientManager manager) {
    }

    /**
     * Entries not yet passed to super.add, in arrival order; step() takes from the head.
     */
    private final ArrayDeque<Pending> pending = new ArrayDeque<>();
    /**
     * Every queued element keyed by its ingredient uid; a later element with the same uid replaces
     * the earlier one here, but both stay queued.
     */
    private final Map<Object, IListElement<?>> complete = new HashMap<>();
    private final List<PrefixInfo<IListElementInfo<?>, IListElement<?>>> prefixes;
    /**
     * Counts every enqueue call and never decreases; it is the denominator for progress and the
     * statistics log.
     */
    private int total;

    public ProgressiveElementSearch(final ElementPrefixParser parser) {
        this(parser, true);
    }

    /**
     * With schedule false the instance is not registered, so nothing calls step() unless the owner
     * does.
     */
    public ProgressiveElementSearch(final ElementPrefixParser parser, final boolean schedule) {
        super(parser);
        this.prefixes = List.copyOf(parser.allPrefixInfos());
        if (schedule)
            JeiIndexJobs.install(this, Minecraft.getInstance().getConnection());
    }

    @Override
    public <T> void add(final IListElementInfo<T> info, final IIngredientManager manager) {
        // Single adds take the typed ingredient from the element, while addAll takes it from the
        // info itself.
        enqueue(info, manager, info.getElement().getTypedIngredient());
    }

    private <T> void enqueue(final IListElementInfo<?> info, final IIngredientManager manager,
        final ITypedIngredient<T> ingredient) {
        Object uid = manager.getIngredientHelper(ingredient.getType())
            .getUid(ingredient.getIngredient(), UidContext.Ingredient);
        this.complete.put(uid, info.getElement());
        this.pending.addLast(new Pending(info, manager));
        this.total++;
    }

    public void addAll(final Collection<IListElementInfo<?>> infos, final IIngredientManager manager) {
        for (IListElementInfo<?> info : infos) enqueue(info, manager, info.getTypedIngredient());
    }

    public Collection<IListElement<?>> getAllIngredients() {
        return Collections.unmodifiableCollection(this.complete.values());
    }

    @SuppressWarnings("unchecked")
    public <T> IListElement<T> findElement(final ITypedIngredient<T> ingredient,
        final IIngredientHelper<T> helper) {
        // The ingredient type check keeps a uid shared by two ingredient types from returning an
        // element of the wrong type; that equality is what makes the unchecked cast hold.
        var found = this.complete.get(helper.getUid(ingredient.getIngredient(), UidContext.Ingredient));
        return found != null && found.getTypedIngredient().getType() == ingredient.getType()
            ? (IListElement<T>) found : null;
    }

    @Override
    public Set<IListElement<?>> getSearchResults(final ElementPrefixParser.TokenInfo token) {
        Set<IListElement<?>> results = super.getSearchResults(token);
        // An empty token or an empty queue needs no scan, so the base results are returned
        // unchanged.
        if (token.token().isEmpty() || this.pending.isEmpty()) return results;
        // The token is tested against all enabled prefixes when it has no prefix, a prefix this
        // parser does not know, or a disabled one; otherwise only its own prefix is used.
        boolean combined = token.prefixInfo() == ElementPrefixParser.NO_PREFIX
            || !this.prefixes.contains(token.prefixInfo())
            || token.prefixInfo().getMode() == SearchMode.DISABLED;
        for (Pending entry : this.pending) {
            boolean match = false;
            if (combined) {
                for (var prefix : this.prefixes)
                    if (prefix.getMode() == SearchMode.ENABLED &&
                        matches(prefix, entry.info(), token.token())) {
                        match = true; break;
                    }
            } else {
                match = matches(token.prefixInfo(), entry.info(), token.token());
            }
            if (match) results.add(entry.info().getElement());
        }
        return results;
    }

    private static boolean matches(final PrefixInfo<IListElementInfo<?>, IListElement<?>> prefix,
        final IListElementInfo<?> info, final String token) {
        // Matching is a plain String.contains on each string the prefix yields, with no
        // normalization done here.
        for (String value : prefix.getStrings(info))
            if (value.contains(token)) return true;
        return false;
    }

    @Override
    public void step(final long deadline, final int maximum) {
        int done = 0;
        // Stops at whichever comes first: an empty queue, maximum elements done, or
        // System.nanoTime() passing deadline. With maximum zero, nothing is done.
        while (!this.pending.isEmpty() && done < maximum && System.nanoTime() < deadline) {
            Pending next = this.pending.peekFirst();
            super.add(next.info(), next.manager());
            // Removal happens only after super.add returns, so an entry whose add throws stays at
            // the head of the queue.
            this.pending.removeFirst();
            done++;
        }
    }

    @Override
    public int pending() {
        return this.pending.size();
    }

    @Override
    public int total() {
        return this.total;
    }

    @Override
    public void logStatistics() {
        super.logStatistics();
        // The extra line is logged only while entries are still queued, for example "3 pending of
        // 120".
        if (!this.pending.isEmpty()) {
            LoggerFactory.getLogger("Lua Performance")
                .info("JEI index: {} pending of {} ingredients", this.pending.size(), this.total);
        }
    }
}
