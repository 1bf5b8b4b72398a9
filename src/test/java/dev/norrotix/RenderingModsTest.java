/*
 * Checks the mod's changes to other rendering mods, mostly by running each case once with the
 * matching setting on and once off and comparing the results. start points the config directory at
 * a temporary folder and loads the game setup once; settings change through PlayerSettings.save,
 * which keeps earlier keys. The concurrency tests call meanwhile inside a callback of the code
 * under test to start a second thread, continue once that thread is parked on a lock or has ended,
 * and later join it through the shared other field, so the caller's work runs while the second
 * thread waits.
 */
package dev.norrotix;

import static dev.norrotix.PlayerSettings.save;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import de.maxhenkel.easyvillagers.blocks.tileentity.AutoTraderTileentity;
import de.maxhenkel.easyvillagers.blocks.tileentity.BreederTileentity;
import de.maxhenkel.easyvillagers.blocks.tileentity.FarmerTileentity;
import de.maxhenkel.easyvillagers.blocks.tileentity.IncubatorTileentity;
import de.maxhenkel.easyvillagers.blocks.tileentity.InventoryViewerTileentity;
import de.maxhenkel.easyvillagers.blocks.tileentity.TraderTileentity;
import de.maxhenkel.easyvillagers.blocks.tileentity.render.AutoTraderRenderer;
import de.maxhenkel.easyvillagers.blocks.tileentity.render.BreederRenderer;
import de.maxhenkel.easyvillagers.blocks.tileentity.render.FarmerRenderer;
import de.maxhenkel.easyvillagers.blocks.tileentity.render.IncubatorRenderer;
import de.maxhenkel.easyvillagers.blocks.tileentity.render.InventoryViewerRenderer;
import de.maxhenkel.easyvillagers.blocks.tileentity.render.TraderRenderer;
import dev.engine_room.flywheel.api.visual.LightUpdatedVisual;
import dev.engine_room.flywheel.api.visual.Visual;
import dev.engine_room.flywheel.api.visualization.VisualizationContext;
import dev.engine_room.flywheel.backend.engine.LightStorage;
import dev.engine_room.flywheel.impl.visualization.storage.LightUpdatedVisualStorage;
import dev.engine_room.flywheel.impl.visualization.storage.SectionTracker;
import dev.engine_room.flywheel.impl.visualization.storage.Storage;

import it.hurts.shatterbyte.clavis.common.client.render.LockWorldRenderer;
import it.hurts.shatterbyte.clavis.common.data.Lock;

import me.fzzyhmstrs.particle_core.interfaces.TickResult;

import mekanism.client.render.transmitter.RenderMechanicalPipe;
import mekanism.client.render.transmitter.RenderUniversalCable;
import mekanism.common.tile.transmitter.TileEntityMechanicalPipe;
import mekanism.common.tile.transmitter.TileEntityUniversalCable;

import net.irisshaders.batchedentityrendering.impl.SegmentedBufferBuilder;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;
import net.raphimc.immediatelyfast.feature.batching.BatchingBuffers;

import org.joml.Matrix4f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.example.Example;

import toni.sodiumdynamiclights.DynamicLightSource;
import toni.sodiumdynamiclights.SodiumDynamicLights;

class RenderingModsTest {
    @TempDir
    static Path config;
    /**
     * Thread started by the last meanwhile call; tests join it before checking what it did.
     */
    private Thread other;

    @BeforeAll
    static void start() {
        System.setProperty("fml.configDir", config.toString());
        Example.load();
    }

    /** Starts the work on another thread; returns once it has waited for a lock for 300 ms, or has ended. */
    private void meanwhile(Runnable work) {
        // Each call replaces the previous thread, so tests join one before starting the next.
        other = new Thread(work);
        other.start();
        long waitingSince = 0;
        while (other.isAlive()) {
            // Any state other than BLOCKED or WAITING, including TIMED_WAITING, resets the timer,
            // so only 300 ms of unbroken waiting counts.
            if (other.getState() != Thread.State.BLOCKED && other.getState() != Thread.State.WAITING) {
                waitingSince = 0;
            } else if (waitingSince == 0) {
                waitingSince = System.nanoTime();
            } else if (System.nanoTime() - waitingSince > 300_000_000L) {
                // Returns with the thread still parked, letting the caller go on while the thread
                // waits for what the caller holds.
                return;
            }
            Thread.onSpinWait();
        }
    }

    @Test
    void flywheelTakesLightUpdatesAndStorageChangesBetweenFrameWork() throws InterruptedException {
        List<Long> read = new ArrayList<>();
        LightStorage[] light = new LightStorage[1];
        // Reading section 1 starts a thread that sends a light update for section 2 while the
        // frame plan is still running.
        light[0] = new LightStorage(section -> {
            read.add(section);
            if (section == 1) meanwhile(() -> light[0].onLightUpdate(2));
            return new byte[0];
        });
        light[0].onLightUpdate(1);
        light[0].createFramePlan().run();
        // Join before asserting so the second thread's update has been taken.
        other.join();
        // Only section 1 was read: the update sent during the plan did not join the running plan.
        assertEquals(List.of(1L), read);
        light[0].createFramePlan().run();
        // The next plan reads section 2, so the update was kept and not lost.
        assertEquals(List.of(1L, 2L), read);

        List<String> updated = new ArrayList<>();
        Storage<String> storage = new Storage<>() {
            @Override
            protected Visual createRaw(VisualizationContext context, String obj, float partialTick) {
                // Another thread removes the object while its visual is still being created.
                meanwhile(() -> remove(obj));
                return partial -> updated.add(obj);
            }
        };
        storage.add(null, "chest", 0);
        other.join();
        storage.update("chest", 0);
        // The removal made during creation holds: update finds no visual and nothing is recorded.
        assertEquals(List.of(), updated);

        LightUpdatedVisualStorage visuals = new LightUpdatedVisualStorage();
        List<String> lit = new ArrayList<>();
        // Updating the lamp sends a light update for section 6 in the middle of the plan.
        visuals.add(partial -> {
            lit.add("lamp");
            visuals.onLightUpdate(6);
        }, new SectionTracker(5));
        visuals.add(partial -> lit.add("torch"), new SectionTracker(6));
        visuals.onLightUpdate(5);
        visuals.plan().execute(Runnable::run, () -> 0F, () -> {});
        // The torch in section 6 runs only in the second plan, from the update the lamp sent
        // during the first.
        visuals.plan().execute(Runnable::run, () -> 0F, () -> {});
        assertEquals(List.of("lamp", "torch"), lit);
        visuals.onLightUpdate(5);
        // clear drops the pending update for section 5, so the lamp added afterwards is not run
        // and lit keeps two entries.
        visuals.clear();
        LightUpdatedVisual lamp = partial -> lit.add("again");
        visuals.add(lamp, new SectionTracker(5));
        visuals.plan().execute(Runnable::run, () -> 0F, () -> {});
        assertEquals(2, lit.size());
    }

    @Test
    void irisKeepsBuffersDenseAndSumsTheirSizeAgainOnlyAfterAChange() throws Exception {
        // Read by reflection to see which map type the builder uses for its buffers.
        Field field = SegmentedBufferBuilder.class.getDeclaredField("buffers");
        field.setAccessible(true);
        RenderType solid = new RenderType("solid", null);
        for (boolean on : new boolean[] {true, false}) {
            // Both settings are switched together so one loop compares the plain path with the
            // patched one.
            save("irisDenseBuffers", "" + on, "irisBufferAccounting", "" + on);
            SegmentedBufferBuilder builder = new SegmentedBufferBuilder();
            assertEquals(on, field.get(builder) instanceof DenseValuesMap);
            // Reserving 100 shows 256 allocated, 200 more reach 512, and a new render type adds
            // another 256.
            builder.getBuffer(solid).reserve(100);
            // sums counts full recomputations of the allocated size.
            int sums = SegmentedBufferBuilder.sums;
            assertEquals(256, builder.getAllocatedSize());
            assertEquals(256, builder.getAllocatedSize());
            builder.getBuffer(solid).reserve(200);
            assertEquals(512, builder.getAllocatedSize());
            builder.getBuffer(new RenderType("cutout", null));
            assertEquals(768, builder.getAllocatedSize());
            builder.close();
            assertEquals(0, builder.getAllocatedSize());
            // Five size reads: with accounting on, the repeated read of 256 reuses the last sum,
            // giving 4 instead of 5.
            assertEquals(on ? 4 : 5, SegmentedBufferBuilder.sums - sums);
        }
    }

    @Test
    void dynamicLightIsTakenOverTheSourcesWhileAddingOneWaits() throws Exception {
        BlockPos pos = new BlockPos(0, 0, 0);
        for (boolean on : new boolean[] {false, true}) {
            save("dynamicLightMembership", "" + on);
            SodiumDynamicLights lights = new SodiumDynamicLights();
            // waited[1] arms a one-time trigger; waited[0] records whether the adding thread was
            // still running after meanwhile returned.
            boolean[] waited = {false, true};
            Torch torch = new Torch(new Vec3(0.5, 3.5, 0.5), 20);
            lights.addLightSource(new DynamicLightSource() {
                public Vec3 getDynamicLightPosition() {
                    return new Vec3(0.5, 0.5, 0.5);
                }

                public int getLuminance() {
                    if (waited[1]) {
                        waited[1] = false;
                        // Adds a second source from another thread while the level is being
                        // calculated; with the setting on the add waits until the calculation
                        // ends.
                        meanwhile(() -> lights.addLightSource(torch));
                        waited[0] = other.isAlive();
                    }
                    return 12;
                }
            });
            // The first calculation sees only the first source, giving 12 either way.
            assertEquals(12, lights.getDynamicLightLevel(pos));
            assertEquals(on, waited[0]);
            other.join();
            // Once the torch is added, the level at the position rises to 15.
            assertEquals(15, lights.getDynamicLightLevel(pos));
        }
    }

    /**
     * Components are named like the interface methods, so the record accessors implement
     * DynamicLightSource.
     */
    record Torch(Vec3 getDynamicLightPosition, int getLuminance) implements DynamicLightSource {
    }

    /** A vertex buffer that writes down each call it gets. */
    static VertexConsumer recording(List<String> calls) {
        // Default methods run their own body; every other call is recorded as its name plus
        // arguments and returns the proxy so chained calls keep working.
        return (VertexConsumer) Proxy.newProxyInstance(VertexConsumer.class.getClassLoader(), new Class<?>[] {VertexConsumer.class},
                (proxy, method, args) -> {
                    if (method.isDefault()) return InvocationHandler.invokeDefault(proxy, method, args);
                    calls.add(method.getName() + Arrays.toString(args));
                    return proxy;
                });
    }

    private static long vertices(List<String> calls) {
        // Each recorded addVertex call counts as one vertex.
        return calls.stream().filter(call -> call.startsWith("addVertex")).count();
    }

    @Test
    void clavisDrawsTheSameChainsWhileReusingScratchGlowTypesListsAndNames() throws IOException {
        List<List<String>> drawn = new ArrayList<>();
        for (boolean on : new boolean[] {true, false}) {
            // The three Clavis settings are switched together so one loop compares the plain path
            // with the patched one.
            save("clavisChainScratch", "" + on, "clavisGlowCache", "" + on, "clavisRenderListReuse", "" + on);
            List<String> calls = new ArrayList<>();
            List<RenderType> types = new ArrayList<>();
            MultiBufferSource buffers = type -> {
                types.add(type);
                return recording(calls);
            };
            LockWorldRenderer.LOCKS.clear();
            LockWorldRenderer.LOCKS.addAll(List.of(new Lock("clavis:dial", new BlockPos(1, 0, 0), 1.5F),
                    new Lock("clavis:dial", new BlockPos(500, 0, 0), 1F), new Lock("clavis:pins", new BlockPos(2, 0, 0), 0F)));
            LockWorldRenderer.render(new Camera(), new Matrix4f(), new PoseStack(), null, buffers, null, new Frustum());
            // The second render replaces the first lock, so state kept from the first render must
            // not leak into the second.
            LockWorldRenderer.LOCKS.set(0, new Lock("clavis:dial", new BlockPos(3, 0, 0), 2F));
            LockWorldRenderer.render(new Camera(), new Matrix4f(), new PoseStack(), null, buffers, null, new Frustum());
            // 16 vertices over the two renders, the same count with the settings on or off.
            assertEquals(16, vertices(calls));
            // With the glow cache on, the first two render types requested are the same object;
            // off, each request makes a new one.
            assertEquals(on, types.get(0) == types.get(1));
            Lock lock = new Lock("dial", new BlockPos(0, 0, 0), 0F);
            // An id without a namespace gets minecraft:, and with the name cache on the same
            // String instance comes back each time.
            assertEquals("minecraft:dial", lock.getType());
            assertEquals(on, lock.getType() == lock.getType());
            drawn.add(calls);
        }
        // The calls with every cache on match the plain path exactly, argument by argument.
        assertEquals(drawn.get(1), drawn.get(0));
    }

    @Test
    void villagerMiniaturesAreNotDrawnBeyondTheFarmDistance() throws IOException {
        // Camera at the origin so the farm distance is measured along x.
        Minecraft.getInstance().gameRenderer.getMainCamera().setPosition(0, 0, 0);
        List<String> calls = new ArrayList<>();
        MultiBufferSource buffers = type -> recording(calls);
        for (boolean on : new boolean[] {true, false}) {
            // Distance 16: positions at x=10 are within it, those at x=20 beyond.
            save("ironFarmVisualLod", "" + on, "ironFarmEntityDistance", "16");
            calls.clear();
            for (BlockPos pos : List.of(new BlockPos(10, 0, 0), new BlockPos(20, 0, 0))) {
                PoseStack pose = new PoseStack();
                new AutoTraderRenderer().render(new AutoTraderTileentity(pos), 0, pose, buffers, 0, 0);
                new BreederRenderer().render(new BreederTileentity(pos), 0, pose, buffers, 0, 0);
                new FarmerRenderer().render(new FarmerTileentity(pos), 0, pose, buffers, 0, 0);
                new IncubatorRenderer().render(new IncubatorTileentity(pos), 0, pose, buffers, 0, 0);
                new InventoryViewerRenderer().render(new InventoryViewerTileentity(pos), 0, pose, buffers, 0, 0);
                new TraderRenderer().render(new TraderTileentity(pos), 0, pose, buffers, 0, 0);
            }
            // Each of the six renderers emits one vertex per position: 6 with the limit on, from
            // x=10 only, and 12 with it off.
            assertEquals(on ? 6 : 12, vertices(calls));
        }
    }

    @Test
    void mekanismContentsAreNotDrawnBeyondTheirDistance() throws IOException {
        TileEntityUniversalCable cable = new TileEntityUniversalCable(new BlockPos(30, 0, 0));
        TileEntityMechanicalPipe pipe = new TileEntityMechanicalPipe(new BlockPos(10, 0, 0));
        // Buffered contents give the renderers something to draw.
        cable.buffered = 5;
        pipe.buffered = 5;
        for (boolean on : new boolean[] {true, false}) {
            save("mekanismContentsLod", "" + on, "mekanismContentsDistance", "24");
            // The cable at x=30 lies beyond 24 and is skipped only with the limit on; the pipe at
            // x=10 is drawn either way.
            assertEquals(!on, new RenderUniversalCable().shouldRenderTransmitter(cable, Vec3.ZERO));
            assertTrue(new RenderMechanicalPipe().shouldRenderTransmitter(pipe, Vec3.ZERO));
        }
    }

    @Test
    void nestedBatchedHudDrawLeavesTheOuterBatchOn() throws IOException {
        GuiGraphics graphics = new GuiGraphics();
        boolean[] batching = new boolean[1];
        Runnable outer = () -> {
            BatchingBuffers.runBatched(graphics, () -> {});
            // Records whether HUD batching is still on after the inner runBatched returns.
            batching[0] = BatchingBuffers.isHudBatching();
        };
        BatchingBuffers.runBatched(graphics, outer);
        // With the default setting the inner call leaves the outer batch on, and batching ends
        // with the outer call.
        assertTrue(batching[0]);
        assertFalse(BatchingBuffers.isHudBatching());
        save("immediateNestedBatchState", "false");
        BatchingBuffers.runBatched(graphics, outer);
        // With the setting off the inner call ends the outer batch early.
        assertFalse(batching[0]);
    }

    @Test
    void largeParticleQueuesDropTheirDeadOnceTheScanEnds() throws IOException {
        for (boolean on : new boolean[] {true, false}) {
            save("particleBatchCleanup", "" + on);
            ArrayDeque<Particle> queue = new ArrayDeque<>();
            for (int i = 0; i < 300; i++) {
                Particle particle = new Particle(null, 0, 0, 0) {};
                // Every third particle is dead: 100 dead and 200 alive.
                if (i % 3 == 0) particle.remove();
                queue.add(particle);
            }
            int sizeAtLastRemoval = 0;
            // With cleanup on, a large queue is wrapped so that removals made through the iterator
            // wait until the scan ends.
            Collection<Particle> scanned = new TickResult.Results(queue).originalCollection();
            for (Iterator<Particle> it = scanned.iterator(); it.hasNext();) {
                if (!it.next().isAlive()) {
                    it.remove();
                    sizeAtLastRemoval = queue.size();
                }
            }
            // The last removal is at index 297: with cleanup on the queue still holds 300 then,
            // while immediate removals have brought it down to 200.
            assertEquals(on ? 300 : 200, sizeAtLastRemoval);
            // Either way the dead are gone once the scan ends.
            assertEquals(200, queue.size());
            assertTrue(queue.stream().allMatch(Particle::isAlive));
        }
        save("particleBatchCleanup", "true");
        ArrayDeque<Particle> large = new ArrayDeque<>();
        for (int i = 0; i < 300; i++) large.add(new Particle(null, 0, 0, 0) {});
        // A direct remove on the wrapper takes effect at once: 300 becomes 299.
        assertTrue(new TickResult.Results(large).originalCollection().remove(large.getLast()));
        assertEquals(299, large.size());
        ArrayDeque<Particle> small = new ArrayDeque<>(List.of(new Particle(null, 0, 0, 0) {}));
        // A one-element queue comes back unwrapped, so only large queues get the deferred cleanup.
        assertSame(small, new TickResult.Results(small).originalCollection());
    }
}
