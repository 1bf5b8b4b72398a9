/*
 * Exercises the mod's rendering changes by calling game classes and checking what they draw,
 * create, count or skip under each setting. start points the config directory at a temporary
 * folder and loads the game setup once before any test runs. Each test then rewrites the config
 * through save, which keeps earlier keys and forces enabled=true unless a pair overrides it, so
 * the patched code reads new values between steps. All tests share that folder and the Minecraft
 * instance, whose camera sits at the origin, so x coordinates serve as distances.
 */
package dev.norrotix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.ByteBufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.particle.SingleQuadParticle;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemEntityRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.lighting.LevelLightEngine;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.client.event.RenderFrameEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.example.Example;

class RenderPatchesTest {
    @TempDir
    static Path config;
    final Minecraft minecraft = Minecraft.getInstance();

    @BeforeAll
    static void start() {
        // Set before Example.load so that anything it reads from the config directory sees the
        // temporary folder.
        System.setProperty("fml.configDir", config.toString());
        Example.load();
        // With the camera at the origin, a block at x=40 lies 40 blocks away in the distance
        // checks below.
        Minecraft.getInstance().gameRenderer.getMainCamera().setPosition(0, 0, 0);
    }

    /**
     * Starting from the saved snapshot keeps keys from earlier calls; enabled is set before the
     * pairs so that an 'enabled' pair can still switch the mod off.
     */
    private static void save(String... pairs) throws IOException {
        Properties settings = NorroTix.snapshot();
        settings.setProperty("enabled", "true");
        for (int i = 0; i < pairs.length; i += 2) settings.setProperty(pairs[i], pairs[i + 1]);
        NorroTix.save(settings);
    }

    /**
     * A block that carries block entities, used by the machine rules; plain Block instances serve
     * as the contrast.
     */
    static class MachineBlock extends Block implements EntityBlock {
    }

    /**
     * Registers under the given id so that the id-based rules, such as the hidden list and
     * namespace switches, can match it.
     */
    private static Block block(String id, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.parse(id), block);
    }

    private static SimpleParticleType particle(String id) {
        return Registry.register(BuiltInRegistries.PARTICLE_TYPE, ResourceLocation.parse(id), new SimpleParticleType());
    }

    @Test
    void blockEntitiesPastDistanceOrBudgetOrHiddenAreNotDrawn() throws IOException {
        List<BlockEntity> drawn = new ArrayList<>();
        BlockEntityRenderDispatcher dispatcher = new BlockEntityRenderDispatcher();
        // The renderer only records which entities reached it, so drawn lists exactly what passed
        // the culling.
        dispatcher.register(BlockEntity.class, (entity, tick, pose, buffers, light, overlay) -> drawn.add(entity));
        Block chest = block("minecraft:chest", new MachineBlock());
        BlockEntity near = new BlockEntity(new BlockPos(3, 0, 0), chest.defaultBlockState());
        BlockEntity far = new BlockEntity(new BlockPos(40, 0, 0), chest.defaultBlockState());
        BlockEntity miner = new BlockEntity(new BlockPos(1, 0, 0), block("mekanism:digital_miner", new MachineBlock()).defaultBlockState());
        BlockEntity listed = new BlockEntity(new BlockPos(1, 0, 0), block("test:listed", new MachineBlock()).defaultBlockState());
        // Distance 16 rejects far at x=40, the budget of 2 admits two draws per frame, miner is
        // hidden by the Mekanism switch and listed by the hiddenBlocks entry.
        save("blockEntityCulling", "true", "blockEntityDistance", "16", "blockEntityBudget", "2",
                "hiddenBlocks", "test:listed", "hideMekanismBlocks", "true");
        // Resets the draw count the budget is compared against; left over from earlier renders it
        // could use up the budget.
        VisualConfig.rendered = 0;
        for (BlockEntity entity : List.of(far, miner, listed, near, near, near)) {
            dispatcher.render(entity, 0, new PoseStack(), null);
        }
        // far, miner and listed are rejected without using the budget, so the first two near calls
        // pass and the third hits the budget of 2.
        assertEquals(List.of(near, near), drawn);
        // With culling and both hiding rules off, all six calls are drawn, including far and the
        // third near.
        save("blockEntityCulling", "false", "hiddenBlocks", "", "hideMekanismBlocks", "false");
        drawn.clear();
        for (BlockEntity entity : List.of(far, miner, listed, near, near, near)) {
            dispatcher.render(entity, 0, new PoseStack(), null);
        }
        assertEquals(6, drawn.size());
    }

    @Test
    void machineVisibilityRules() throws IOException {
        Block casing = block("mekanism:steel_casing", new MachineBlock());
        Block plainMekanism = block("mekanism:block_osmium", new Block());
        Block press = block("create:mechanical_press", new MachineBlock());
        Block listedPlain = block("test:plain", new Block());
        save("hideMekanismBlocks", "true", "hideCreateBlocks", "false", "hiddenBlocks", "test:plain");
        // hideBlock hides neither Mekanism block even with hideMekanismBlocks on, nor the press
        // while hideCreateBlocks is off; only the listed plain block is hidden.
        assertFalse(VisualConfig.hideBlock(casing.defaultBlockState()));
        assertFalse(VisualConfig.hideBlock(plainMekanism.defaultBlockState()));
        assertFalse(VisualConfig.hideBlock(press.defaultBlockState()));
        assertTrue(VisualConfig.hideBlock(listedPlain.defaultBlockState()));
        // With enabled false neither the Create switch nor the hidden list hides anything.
        save("hideCreateBlocks", "true", "enabled", "false");
        assertFalse(VisualConfig.hideBlock(press.defaultBlockState()));
        assertFalse(VisualConfig.hideBlock(listedPlain.defaultBlockState()));
        // save puts enabled back to true, so the Create switch now hides the press.
        save("hideCreateBlocks", "true");
        assertTrue(VisualConfig.hideBlock(press.defaultBlockState()));
    }

    @Test
    void particlesAreDroppedByTypeDistanceSpawnLimitAndPercent() throws IOException {
        ParticleEngine engine = new ParticleEngine(new ClientLevel());
        SimpleParticleType smoke = particle("minecraft:smoke");
        SimpleParticleType explosion = particle("minecraft:explosion");
        SimpleParticleType spark = particle("test:spark");
        // Percent 100 admits without a random roll, the spawn limit is 3 per tick, and the
        // distance limit is 10 blocks from the origin camera.
        save("particlePercent", "100", "particleSpawnLimit", "3", "particleDistanceLimit", "true",
                "particleDistance", "10", "hideSmoke", "true", "hideExplosions", "false", "hiddenParticles", "test:spark");
        // Starts a fresh tick so the spawn count begins at zero.
        engine.tick();
        assertNull(engine.createParticle(smoke, 1, 0, 0, 0, 0, 0));
        assertNull(engine.createParticle(spark, 1, 0, 0, 0, 0, 0));
        // The explosion at x=20 is beyond the 10-block distance.
        assertNull(engine.createParticle(explosion, 20, 0, 0, 0, 0, 0));
        // All five calls return a particle, yet only three are counted, so particles over the
        // spawn limit are created but not added to the engine.
        for (int i = 0; i < 5; i++) assertNotNull(engine.createParticle(explosion, 1, 0, 0, 0, 0, 0));
        assertEquals("3", engine.countParticles());
        // A new tick resets the spawn count, so one more particle is added: 3 becomes 4.
        engine.tick();
        engine.createParticle(explosion, 1, 0, 0, 0, 0, 0);
        assertEquals("4", engine.countParticles());
        // At 0 percent nothing is admitted and the count stays 4.
        save("particlePercent", "0");
        engine.tick();
        engine.createParticle(explosion, 1, 0, 0, 0, 0, 0);
        assertEquals("4", engine.countParticles());
        // With the mod disabled, smoke at x=50 is added despite hideSmoke, the distance and the 0
        // percent.
        save("enabled", "false");
        engine.createParticle(smoke, 50, 0, 0, 0, 0, 0);
        assertEquals("5", engine.countParticles());
    }

    @Test
    void particleAdmissionRules() {
        // 0 percent always refuses; below 100 the roll must be under the percent, so 49 passes at
        // 50 and 50 fails; at 100 the roll is never taken; a limit of 0 counts nothing.
        assertFalse(ParticleAdmission.allow(0, 0, () -> 0));
        assertTrue(ParticleAdmission.allow(50, 0, () -> 49));
        assertFalse(ParticleAdmission.allow(50, 0, () -> 50));
        assertTrue(ParticleAdmission.allow(100, 0, () -> { throw new AssertionError("no roll at 100 %"); }));
        // reset clears the per-tick count kept by allow.
        ParticleAdmission.reset();
        assertTrue(ParticleAdmission.allow(100, 2, () -> 0));
        // Refused by its roll, this call does not use the limit: the next call at 100 still passes
        // as the second of two.
        assertFalse(ParticleAdmission.allow(50, 2, () -> 99));
        assertTrue(ParticleAdmission.allow(100, 2, () -> 0));
        // Third call with limit 2 is refused until reset.
        assertFalse(ParticleAdmission.allow(100, 2, () -> 0));
        ParticleAdmission.reset();
        assertTrue(ParticleAdmission.allow(100, 2, () -> 0));
    }

    /**
     * Exposes quadSize so the test can change the size the cached bounds depend on.
     */
    static class Quad extends SingleQuadParticle {
        Quad() {
            super(null, 1, 2, 3);
        }

        void resize(float size) {
            quadSize = size;
        }
    }

    @Test
    void squareParticleBoundsAreReusedUntilPositionOrSizeChange() throws IOException {
        save("particleBoundsCache", "true");
        Quad quad = new Quad();
        // The same box object comes back while position and size are unchanged.
        AABB box = quad.getRenderBoundingBox(0);
        assertSame(box, quad.getRenderBoundingBox(0));
        quad.setPos(1, 5, 3);
        AABB moved = quad.getRenderBoundingBox(0);
        assertNotSame(box, moved);
        // The box spans the quad size on each side of the position: y=5 gives minY 4.9 here, and
        // maxY 5.5 after resize(0.5).
        assertEquals(4.9, moved.minY, 1e-6);
        quad.resize(0.5F);
        AABB grown = quad.getRenderBoundingBox(0);
        assertNotSame(moved, grown);
        assertEquals(5.5, grown.maxY, 1e-6);
        save("particleBoundsCache", "false");
        // With the cache off every call builds a new box.
        assertNotSame(quad.getRenderBoundingBox(0), quad.getRenderBoundingBox(0));
    }

    @Test
    void entityShadowsBeyondTheDistanceAreSkipped() throws IOException {
        List<Object> buffers = new ArrayList<>();
        // Records each buffer request; a drawn shadow asks for one buffer and a skipped one for
        // none.
        MultiBufferSource source = type -> { buffers.add(type); return null; };
        RemotePlayer far = new RemotePlayer(new ClientLevel());
        far.setPos(40, 0, 0);
        RemotePlayer near = new RemotePlayer(new ClientLevel());
        near.setPos(10, 0, 0);
        // With a 32-block limit, the player at x=40 gets no shadow and the one at x=10 does.
        save("entityShadowLimit", "true", "entityShadowDistance", "32");
        EntityRenderDispatcher.renderShadow(new PoseStack(), source, far, 1, 0, null, 0.5F);
        assertEquals(0, buffers.size());
        EntityRenderDispatcher.renderShadow(new PoseStack(), source, near, 1, 0, null, 0.5F);
        assertEquals(1, buffers.size());
        save("entityShadowLimit", "false");
        EntityRenderDispatcher.renderShadow(new PoseStack(), source, far, 1, 0, null, 0.5F);
        assertEquals(2, buffers.size());
    }

    @Test
    void droppedStacksDrawOneModelCopy() throws IOException {
        save("singleGroundItemModel", "true");
        // A stack of 64 draws five model copies normally and one with the setting on.
        assertEquals(1, ItemEntityRenderer.getRenderedAmount(64));
        save("singleGroundItemModel", "false");
        assertEquals(5, ItemEntityRenderer.getRenderedAmount(64));
    }

    @Test
    void entityBucketsReuseThePerThreadLists() throws IOException {
        Entity player = new RemotePlayer(new ClientLevel());
        save("entityBucketReuse", "true");
        Map<EntityType<?>, List<Entity>> first = new HashMap<>();
        // With reuse on, lists come from a per-thread arena, so two separate maps get the same
        // list object for the same entity type.
        LevelRenderer.bucketEntity(first, player);
        Map<EntityType<?>, List<Entity>> second = new HashMap<>();
        LevelRenderer.bucketEntity(second, player);
        assertSame(first.get(EntityType.PLAYER), second.get(EntityType.PLAYER));
        assertEquals(List.of(player), second.get(EntityType.PLAYER));
        assertEquals(1, EntityRenderScratch.BUCKETS.get().retainedBuckets());
        // The frame-start event begins a new arena pass and clears the reused lists, so a list
        // handed out earlier is empty afterwards and must not be held across frames.
        NeoForge.EVENT_BUS.post(new RenderFrameEvent.Pre());
        assertTrue(second.get(EntityType.PLAYER).isEmpty());
        save("entityBucketReuse", "false");
        Map<EntityType<?>, List<Entity>> third = new HashMap<>();
        LevelRenderer.bucketEntity(third, player);
        // With reuse off each map gets its own new list.
        assertNotSame(second.get(EntityType.PLAYER), third.get(EntityType.PLAYER));
    }

    @Test
    void bucketArenaRetainsAtMostItsLimits() {
        BucketListArena<Object> arena = new BucketListArena<>();
        // Each pass starts with beginPass, which hands out retained lists again, cleared.
        arena.beginPass();
        ArrayList<Object> big = arena.acquire();
        ArrayList<Object> small = arena.acquire();
        for (int i = 0; i < 255; i++) arena.acquire();
        // The arena keeps at most 256 lists; acquires beyond that return new lists it does not
        // retain.
        assertEquals(256, arena.retainedBuckets());
        assertNotSame(arena.acquire(), arena.acquire());
        assertEquals(256, arena.retainedBuckets());
        for (int i = 0; i < 5000; i++) big.add(i);
        small.add(1);
        arena.beginPass();
        // big grew to 5000 entries and is not handed out again, while small is reused and returned
        // empty.
        assertNotSame(big, arena.acquire());
        assertSame(small, arena.acquire());
        assertTrue(small.isEmpty());
    }

    @Test
    void bufferCreationResizeAndCloseAdvanceTheRevision() {
        // Creation, the growth on reserve(16), and close each advance the revision, giving +3;
        // reserve(4) fits within the initial 8 and adds nothing.
        long before = BufferMemoryRevision.current();
        try (ByteBufferBuilder buffer = new ByteBufferBuilder(8)) {
            buffer.reserve(4);
            buffer.reserve(16);
        }
        assertEquals(before + 3, BufferMemoryRevision.current());
    }

    @Test
    void blockLightChecksAreSkippedOnlyOnTheClientLevelsEngine() throws IOException {
        ClientLevel level = new ClientLevel();
        // The level is installed on the client so the patch can tell that level's light engine
        // from any other.
        minecraft.level = level;
        LevelLightEngine client = level.getChunkSource().getLightEngine();
        LevelLightEngine other = new LevelLightEngine();
        // With the setting on, checkBlock on the client engine queues nothing while the separate
        // engine queues one update.
        save("disableLocalLightUpdates", "true");
        client.checkBlock(new BlockPos(0, 0, 0));
        other.checkBlock(new BlockPos(0, 0, 0));
        assertEquals(0, client.runLightUpdates());
        assertEquals(1, other.runLightUpdates());
        save("disableLocalLightUpdates", "false");
        client.checkBlock(new BlockPos(0, 0, 0));
        // With the setting off the client engine queues the update again.
        assertEquals(1, client.runLightUpdates());
    }
}
