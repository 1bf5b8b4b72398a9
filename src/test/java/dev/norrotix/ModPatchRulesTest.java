/*
 * Checks the small helpers the patches rely on: pass-scoped reuse and snapshots, a keyed value
 * with a lifetime, tooltip text keys, ordered joining, a thread-bound poll pause, MoLang context
 * and metadata scoping, deferred packets behind a worker-made key, transition frames, animation
 * hashes, GUI frame caps, path reuse and a re-entrant lookup. Tests share the temporary config
 * directory, the settings saved through NorroTix.save and the Minecraft singleton. Tests that flip
 * settings therefore set every key they rely on, and the tooltip test puts the options and level
 * it changes back. The setup must run before any test, since it sets the config property before
 * Example.load.
 */
package dev.norrotix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bedrockk.molang.runtime.MoLangRuntime;
import com.bedrockk.molang.runtime.value.MoValue;

import java.io.IOException;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Properties;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import software.bernie.geckolib.animation.Animation;
import stubs.example.Example;

/** The rules the inventory, tooltip, map and MoLang patches rest on, and the logic of the hash-gated ones. */
class ModPatchRulesTest {
    @TempDir
    static Path config;

    @BeforeAll
    static void start() {
        // Set before Example.load so that anything reading fml.configDir during loading sees this
        // class's temporary directory.
        System.setProperty("fml.configDir", config.toString());
        Example.load();
    }

    @Test
    void scopedReuseHoldsWithinPassesUntilTheKeyChangesOrIsInvalidated() {
        // The key function snapshots the builder's text and the matcher compares the current text
        // with that snapshot, so mutating the same builder counts as a key change.
        ScopedIdentityReuse<StringBuilder, String> reuse =
                new ScopedIdentityReuse<>(StringBuilder::toString, (key, seen) -> key.toString().equals(seen));
        StringBuilder key = new StringBuilder("a");
        AtomicInteger made = new AtomicInteger();
        Supplier<Integer> make = made::incrementAndGet;
        // Outside a pass nothing is reused: each get calls the supplier, giving 1 and then 2.
        assertEquals(1, reuse.get(key, make));
        assertEquals(2, reuse.get(key, make));
        // Invalidating outside a pass must not stop the reuse that follows inside one.
        reuse.invalidate();
        reuse.pass(() -> {
            assertEquals(3, reuse.get(key, make));
            // The key is unchanged inside the pass, so the stored 3 comes back without another
            // supplier call.
            assertEquals(3, reuse.get(key, make));
            key.append('b');
            // After the append the text is "ab", which no longer matches "a", so the supplier runs
            // again and yields 4.
            assertEquals(4, reuse.get(key, make));
            reuse.pass(() -> {
                // A nested pass does not see the outer pass's stored value: it computes 5 with the
                // same key.
                assertEquals(5, reuse.get(key, make));
                reuse.invalidate();
            });
            // The inner invalidate also clears the outer pass, which recomputes 6 instead of
            // returning 4 and then reuses 6.
            assertEquals(6, reuse.get(key, make));
            assertEquals(6, reuse.get(key, make));
        });
    }

    @Test
    void passSnapshotKeepsTheFirstListOnlyDuringAPass() {
        PassSnapshot<Integer> snapshot = new PassSnapshot<>();
        AtomicInteger reads = new AtomicInteger();
        Supplier<List<Integer>> source = () -> List.of(reads.incrementAndGet());
        // Without begin, every get reads the source afresh: first 1, then 2.
        assertEquals(List.of(1), snapshot.get(source));
        assertEquals(List.of(2), snapshot.get(source));
        snapshot.begin();
        assertEquals(List.of(3), snapshot.get(source));
        // After begin, the first list read, [3], is returned again with no further read.
        assertEquals(List.of(3), snapshot.get(source));
        snapshot.begin();
        // A second begin drops the held list, so the next get reads 4.
        assertEquals(List.of(4), snapshot.get(source));
        snapshot.end();
        // After end, gets go back to reading every time, giving 5.
        assertEquals(List.of(5), snapshot.get(source));
    }

    @Test
    void expiringValueAnswersOnlyItsKeyWithinItsLifetime() {
        ExpiringValue<String, String> value = new ExpiringValue<>();
        assertNull(value.get("a", 0, 10));
        value.put("a", "A", 100);
        // get takes the current time and a lifetime: stored at 100 with lifetime 10, time 109 is
        // inside the window and returns the value.
        assertEquals("A", value.get("a", 109, 10));
        assertNull(value.get("b", 109, 10));
        // At 110 the age equals the lifetime, which already counts as expired.
        assertNull(value.get("a", 110, 10));
        // The expired check also removed the entry, because an earlier time that would be fresh
        // now finds nothing.
        assertNull(value.get("a", 105, 10));
        value.put("a", "A", 100);
        // A time before the store time is rejected rather than treated as fresh.
        assertNull(value.get("a", 99, 10));
        // That rejection clears the entry too, so 101 finds nothing.
        assertNull(value.get("a", 101, 10));
    }

    @Test
    void tooltipKeyTellsScaleLevelAndAdvancedTooltipsApart() {
        Minecraft minecraft = Minecraft.getInstance();
        ItemStack stack = new ItemStack(new Item(), 1);
        Font font = minecraft.font;
        TooltipTextKey key = new TooltipTextKey(stack, font, 200, 1f);
        // Keys compare stacks by content, not identity: a copy gives an equal key and the same
        // stack gives an equal hash.
        assertEquals(key, new TooltipTextKey(stack.copy(), font, 200, 1f));
        assertEquals(key.hashCode(), new TooltipTextKey(stack, font, 200, 1f).hashCode());
        // Scale is part of the key: 1.5 and 1 differ.
        assertNotEquals(key, new TooltipTextKey(stack, font, 200, 1.5f));
        minecraft.options.advancedItemTooltips = true;
        // The advanced-tooltips option is read when a key is built. It is switched back off right
        // after so later keys match again.
        assertNotEquals(key, new TooltipTextKey(stack, font, 200, 1f));
        minecraft.options.advancedItemTooltips = false;
        minecraft.level = new ClientLevel();
        // Having a level versus none changes the key. The level is reset to null so the singleton
        // is left as found.
        assertNotEquals(key, new TooltipTextKey(stack, font, 200, 1f));
        minecraft.level = null;
        // equals must answer false for an object of another type rather than fail.
        assertNotEquals(key, "text");
    }

    @Test
    void linearReductionJoinsInOrder() {
        // An empty stream gives Optional.empty, not an empty string. Otherwise the elements are
        // joined left to right with no separator.
        assertEquals(Optional.empty(), LinearStringReduction.concatenate(Stream.empty()));
        assertEquals(Optional.of("a"), LinearStringReduction.concatenate(Stream.of("a")));
        assertEquals(Optional.of("abc"), LinearStringReduction.concatenate(Stream.of("a", "b", "c")));
    }

    @Test
    void pollPauseAppliesOnlyToTheStartedThreadWhileRunningAndEnabled() throws InterruptedException {
        ServerPollPause pause = new ServerPollPause();
        // Before started, even two true arguments do not make the pause apply.
        assertFalse(pause.applies(true, true));
        pause.started();
        // Both arguments must be true; either one false turns it off.
        assertTrue(pause.applies(true, true));
        assertFalse(pause.applies(false, true));
        assertFalse(pause.applies(true, false));
        // The array starts true, so a false afterwards proves the other thread really ran the
        // check; join makes its write visible here.
        boolean[] elsewhere = {true};
        Thread other = new Thread(() -> elsewhere[0] = pause.applies(true, true));
        other.start();
        other.join();
        // started binds the pause to the calling thread, so another thread is refused.
        assertFalse(elsewhere[0]);
        pause.stopped();
        // stopped releases it, and the starting thread is refused as well.
        assertFalse(pause.applies(true, true));
    }

    @Test
    void molangContextIsReusedPerRuntimeAndMapInsideAnAnimation() throws IOException {
        // The current settings are copied and both the master switch and the reuse flag are set
        // before saving, so the outcome does not depend on earlier tests.
        Properties settings = NorroTix.snapshot();
        settings.setProperty("enabled", "true");
        settings.setProperty("cobbleContextReuse", "true");
        NorroTix.save(settings);
        MoLangRuntime runtime = new MoLangRuntime();
        MoLangRuntime other = new MoLangRuntime();
        Map<String, MoValue> map = Map.of();
        // Each call executes on runtime with the same map and reads the struct stored under
        // "context", so identity comparisons show whether a context was reused.
        Supplier<Object> context = () -> {
            runtime.execute(environment -> null, map);
            return runtime.getEnvironment().structs.get("context");
        };
        // Outside an animation, every execution creates a new context.
        assertNotSame(context.get(), context.get());
        MolangContextReuse.animation(runtime, () -> {
            Object first = context.get();
            // Inside an animation for this runtime, executions with the same map instance share
            // one context.
            assertSame(first, context.get());
            runtime.execute(environment -> null, new HashMap<>());
            // A different map instance gets a new context.
            assertNotSame(first, runtime.getEnvironment().structs.get("context"));
            MolangContextReuse.animation(other, () -> {
                // While a nested animation for the other runtime is active, executions on the
                // first runtime get a fresh context each time, so the scope follows the innermost
                // runtime.
                assertNotSame(context.get(), context.get());
                return null;
            });
            // Back in the outer animation, reuse resumes for the original map and repeated calls
            // return the same object.
            Object again = context.get();
            assertSame(again, context.get());
            return null;
        });
    }

    @Test
    void nestedMolangTasksKeepTheirOwnMetadata() {
        // prepare runs the supplier and collects into its own map whatever is put through
        // attributes(null) during the run.
        MolangTaskMetadata.Prepared<String> outer = MolangTaskMetadata.prepare(() -> {
            MolangTaskMetadata.attributes(null).put("a", 1);
            MolangTaskMetadata.Prepared<String> inner = MolangTaskMetadata.prepare(() -> {
                MolangTaskMetadata.attributes(null).put("b", 2);
                return "inner";
            });
            // The inner task sees only its own entry; "a" from the outer task stays out.
            assertEquals(Map.of("b", 2), inner.metadata());
            MolangTaskMetadata.attributes(null).put("c", 3);
            return "outer";
        });
        assertEquals("outer", outer.value());
        // Once the inner task ends, the outer map is active again, so "c" joins "a" and "b" never
        // leaks in.
        assertEquals(Map.of("a", 1, "c", 3), outer.metadata());
        // With no task running, attributes(null) gives null.
        assertNull(MolangTaskMetadata.attributes(null));
    }

    @Test
    void plasmoKeyIsMadeOnAWorkerAndItsPacketsArriveInOrder() throws Exception {
        Queue<Runnable> game = new ConcurrentLinkedQueue<>();
        // Completions are queued on the game list instead of being run at once, so the test
        // decides when they execute; 3 is the per-connection bound used by the batches below.
        DeferredPackets<Object, String, KeyPair> deferred = new DeferredPackets<>(PlasmoKeyPreparation.WORKER, game::add, 3);
        Object connection = new Object();
        Thread[] maker = new Thread[1];
        List<String> delivered = new ArrayList<>();
        List<Throwable> errors = new ArrayList<>();
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        KeyPair[] prepared = new KeyPair[2];
        for (String packet : List.of("a", "b", "c")) {
            // All three packets share one connection. The key supplier records its thread, the
            // liveness check accepts only this connection, and delivery runs with the prepared key
            // in scope.
            deferred.enqueue(connection, packet, () -> {
                maker[0] = Thread.currentThread();
                return PlasmoKeyPreparation.generate();
            }, live -> live == connection, (key, packets) -> PlasmoKeyPreparation.withPrepared(key, () -> {
                delivered.addAll(packets);
                prepared[0] = key;
                // Inside withPrepared, consume is expected to hand back the prepared key rather
                // than make a new one from the generator.
                prepared[1] = PlasmoKeyPreparation.consume(generator);
            }), errors::add);
        }
        // Still pending: delivery waits for the worker and then for the game queue to be drained.
        assertTrue(deferred.pending(connection));
        // Polls for up to ten seconds until the worker hands its completion to the game queue. One
        // task is expected to deliver all three packets.
        for (long end = System.nanoTime() + 10_000_000_000L; game.isEmpty() && System.nanoTime() < end; ) Thread.sleep(5);
        game.remove().run();
        assertEquals(List.of("a", "b", "c"), delivered);
        assertSame(prepared[0], prepared[1]);
        // The key was made on the worker, not on the test thread.
        assertNotSame(Thread.currentThread(), maker[0]);
        // Delivery clears the pending state for the connection.
        assertFalse(deferred.pending(connection));
        for (String packet : List.of("d", "e", "f", "g")) {
            // A second batch of four, accepting any connection and delivering nothing, is expected
            // to report exactly one error.
            deferred.enqueue(connection, packet, PlasmoKeyPreparation::generate, live -> true, (key, packets) -> { }, errors::add);
        }
        assertEquals(1, errors.size());
        // Any task already queued is still drained after close; the list from the first batch
        // stays unchanged.
        deferred.close();
        while (!game.isEmpty()) game.remove().run();
        assertEquals(List.of("a", "b", "c"), delivered);
    }

    @Test
    void seamlessTransitionIsShortOnlyOnceTheWorldIsReady() {
        // Only with both flags true is the count shortened: 40 becomes 10, while 6 and 0 are kept
        // as they are.
        assertEquals(10, ShortTransition.frames(40, true, true));
        assertEquals(40, ShortTransition.frames(40, true, false));
        assertEquals(40, ShortTransition.frames(40, false, true));
        assertEquals(6, ShortTransition.frames(6, true, true));
        assertEquals(0, ShortTransition.frames(0, true, true));
    }

    @Test
    void geckoHashesMatchTheArrayBasedOnes() {
        Animation.LoopType loop = new Animation.LoopType() { };
        // stage must return the same number as Objects.hash over the name and loop type, nulls
        // included.
        assertEquals(Objects.hash("walk", loop), AnimationHashes.stage("walk", loop));
        assertEquals(Objects.hash(null, null), AnimationHashes.stage(null, null));
        List<String> stages = List.of("walk", "idle");
        // animation hashes the list as a single element. The cast makes null a one-element array
        // holding null, not a null array.
        assertEquals(Objects.hash(stages), AnimationHashes.animation(stages));
        assertEquals(Objects.hash((Object) null), AnimationHashes.animation(null));
    }

    /** A Gnetum config: one cap through a setter, the other a public field. */
    public static final class GnetumConfig {
        public int screenMaxFps = 60;
        int maxFps = 60;

        public void setMaxFps(int fps) {
            maxFps = fps;
        }
    }

    @Test
    void gnetumCapsComeFromTheSettingsAndFreshConfigsStartAt30() {
        // choose returns the second value when the flag is true and the first otherwise; 0 is
        // raised to 1 and 500 comes back as 120.
        assertEquals(45, GuiFrameSettings.choose(false, 45, 90));
        assertEquals(90, GuiFrameSettings.choose(true, 45, 90));
        assertEquals(1, GuiFrameSettings.choose(false, 0, 90));
        assertEquals(120, GuiFrameSettings.choose(true, 45, 500));
        GnetumConfig fresh = new GnetumConfig();
        GuiFrameSettings.freshGnetum(fresh);
        // A fresh config gets 30 for both caps, one set through the setter and the other through
        // the field.
        assertEquals(30, fresh.maxFps);
        assertEquals(30, fresh.screenMaxFps);
        // null and an object lacking the expected members must be ignored without an exception.
        GuiFrameSettings.freshGnetum(null);
        GuiFrameSettings.freshGnetum("no such members");
    }

    @Test
    void athenaPathsAreReusedOnlyWhenOn() throws IOException {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("athena", "block/glass");
        ResourceLocation path = ResourceLocation.fromNamespaceAndPath("athena", "blockstates/glass");
        Properties settings = NorroTix.snapshot();
        settings.setProperty("enabled", "true");
        settings.setProperty("athenaPathReuse", "true");
        NorroTix.save(settings);
        // Nothing is stored yet.
        assertNull(AthenaPathReuse.find(id));
        AthenaPathReuse.save(id, path);
        // find returns the very instance that was saved.
        assertSame(path, AthenaPathReuse.find(id));
        settings.setProperty("athenaPathReuse", "false");
        NorroTix.save(settings);
        // With the flag off, find hides the stored entry.
        assertNull(AthenaPathReuse.find(id));
        // save while off stores nothing, so "leaves" is still missing once the flag is back on.
        AthenaPathReuse.save(ResourceLocation.fromNamespaceAndPath("athena", "block/leaves"), path);
        settings.setProperty("athenaPathReuse", "true");
        NorroTix.save(settings);
        assertNull(AthenaPathReuse.find(ResourceLocation.fromNamespaceAndPath("athena", "block/leaves")));
        // clear empties the store, removing "glass" too.
        AthenaPathReuse.clear();
        assertNull(AthenaPathReuse.find(id));
    }

    @Test
    void fluidOverlayLookupFallsBackInsteadOfRecursingAndCaches() {
        ReentrantLookup<String> lookup = new ReentrantLookup<>();
        ConcurrentMap<String, Boolean> overlays = new ConcurrentHashMap<>();
        AtomicInteger calculations = new AtomicInteger();
        boolean[] inner = new boolean[1];
        Supplier<Boolean> calculation = () -> {
            calculations.incrementAndGet();
            // The calculation resolves the same key again. That inner call must take the fallback
            // (false) instead of calling the supplier, which fails if it ever runs.
            inner[0] = lookup.resolve(overlays, "glass", () -> { throw new AssertionError("recursed"); }, () -> false);
            return true;
        };
        assertTrue(lookup.resolve(overlays, "glass", calculation, () -> false));
        assertFalse(inner[0]);
        // The outer result true is cached, not the inner fallback.
        assertEquals(Map.of("glass", true), overlays);
        assertTrue(lookup.resolve(overlays, "glass", calculation, () -> false));
        // The second resolve is served from the map, so the calculation ran only once.
        assertEquals(1, calculations.get());
        overlays.put("leaves", false);
        // An existing entry wins over both the calculation and the fallback, even when it is
        // false.
        assertFalse(lookup.resolve(overlays, "leaves", calculation, () -> true));
    }
}
