/*
 * Client-side entry point that reads one properties file of tuning options, fills in defaults,
 * pulls in older settings, writes the merged result back and publishes each option as a volatile
 * static that other code polls. The constructor runs that load first, then registers game-event
 * listeners. These listeners clear shared caches on resource reload and logout, drive per-frame
 * JEI jobs, hide distant players and draw JEI progress text. initialize() loads once behind a
 * double-checked flag, snapshot() hands out copies of the applied settings, and save() writes a
 * new file and re-runs the full load so every flag is recomputed.
 */
package dev.norrotix;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLPaths;

/**
 * Restricted to the client distribution, so the constructor and every listener it registers run
 * only on clients.
 */
@Mod(value = "luaperformance", dist = Dist.CLIENT)
public final class NorroTix {
    /**
     * Fields without an initializer stay false until initializeOnce assigns them; the initializers
     * are the values seen if loading fails on the first run.
     */
    public static volatile boolean awUniformMirror = false;
    public static volatile boolean entityBucketReuse;
    public static volatile boolean awColorMirror;
    public static volatile boolean awMatrixMirror;
    public static volatile boolean somakeSkinReuse;
    /**
     * Reloaded from the "awSkinCacheLimit" key using default 16384 and bounds 64 and 16384.
     */
    public static volatile int awSkinCacheLimit = 16_384;
    public static volatile boolean irisDenseBuffers = false;
    public static volatile boolean irisBufferAccounting = false;
    public static volatile boolean shopItemLod = false;
    /**
     * Stored squared so callers can compare against squared distances without a square root; 64 is
     * the default 8 blocks squared.
     */
    public static volatile double shopFullDetailSquared = 64.0D;
    /**
     * 576, the default 24-block limit squared; the load keeps it at least as large as
     * shopFullDetailSquared.
     */
    public static volatile double shopItemDistanceSquared = 24.0D * 24.0D;
    public static volatile boolean ironFarmVisualLod = false;
    public static volatile boolean mekanismContentsLod = false;
    public static volatile double ironFarmEntityDistanceSquared = 16.0D * 16.0D;
    public static volatile double mekanismContentsDistanceSquared = 24.0D * 24.0D;
    public static volatile boolean storageControls = false;
    public static volatile boolean simpleBackpackGui = false;
    public static volatile boolean videoUploadLimit = false;
    public static volatile int videoUploadFps = 30;
    public static volatile boolean tooltipPreviewLite = false;
    public static volatile boolean tooltipTextCache = false;
    public static volatile boolean mcefUploadLimit = false;
    public static volatile int mcefUploadFps = 30;
    public static volatile boolean particleBoundsCache = false;
    public static volatile boolean particleBatchCleanup = false;
    public static volatile boolean clavisGlowCache = false;
    public static volatile boolean somakeBrowserLifecycle = false;
    /**
     * Volatile so the unsynchronized check in initialize() sees the true written at the end of the
     * synchronized load.
     */
    private static volatile boolean initialized;
    /**
     * Last applied settings; the load swaps in a new object and snapshot() copies from it, so
     * callers never hold this instance.
     */
    private static java.util.Properties current = new java.util.Properties();

    /**
     * initialize() runs before any listener is registered, so handlers that read the flags see
     * loaded values.
     */
    public NorroTix(net.neoforged.fml.ModContainer container, net.neoforged.bus.api.IEventBus modBus) {
        initialize();
        // The reload key is wired only when Armourer's Workshop is present and the gate reports
        // the hook usable.
        if (net.neoforged.fml.ModList.get().isLoaded("armourers_workshop") && OptionalPatchGate.awModelReloadAvailable()) {
            modBus.addListener(AwModelReloadKey::register);
            net.neoforged.neoforge.common.NeoForge.EVENT_BUS.addListener(AwModelReloadKey::tick);
        }
        if (net.neoforged.fml.ModList.get().isLoaded("sodiumoptionsapi")
                && net.neoforged.fml.ModList.get().isLoaded("sodium")
                && OptionalTargets.allows("NativeSodiumIntegration")) {
            // Registration goes through reflection, and LinkageError is caught as well, so a
            // missing or incompatible Sodium class only logs a warning and leaves the standalone
            // config screen working.
            try {
                Class.forName("dev.norrotix.NativeSodiumIntegration")
                        .getMethod("register").invoke(null);
            } catch (ReflectiveOperationException | LinkageError failure) {
                org.slf4j.LoggerFactory.getLogger("Lua Performance").warn(
                        "Sodium settings integration unavailable; standalone configuration remains available",
                        failure);
            }
        }
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.addListener(PauseMenuAccess::add);
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.addListener(TvSoundSettings::add);
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.addListener(JeiManualButton::add);
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.addListener(JeiManualButton::render);
        // Registered as a resource reload listener so the biome, resource and retry caches are
        // emptied each time resources reload.
        modBus.addListener((net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent event) ->
                event.registerReloadListener((net.minecraft.server.packs.resources.ResourceManagerReloadListener) manager -> {
                    VanillaBiomeLookup.clear();
                    ResourceCaches.clear();
                    HttpRetryBackoff.MINI_YOU.clear();
                }));
        container.registerExtensionPoint(
                net.neoforged.neoforge.client.gui.IConfigScreenFactory.class,
                (containerScreen, parent) -> new PatchConfigScreen(parent));
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.addListener(
                (net.neoforged.neoforge.client.event.RenderPlayerEvent.Pre event) -> {
            net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.getInstance();
            // The local player is never hidden; others are skipped when their squared distance
            // exceeds the squared limit, e.g. 40 blocks away gives 1600, which is above a 32-block
            // limit of 1024.
            if (VisualConfig.hidePlayers && mc.player != null
                    && event.getEntity() != mc.player
                    && mc.player.distanceToSqr(event.getEntity())
                    > VisualConfig.playerDistanceSq) {
                event.setCanceled(true);
            }
        });
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.addListener(
                (net.neoforged.neoforge.client.event.RenderLevelStageEvent event) -> {
            if (event.getStage() == net.neoforged.neoforge.client.event.RenderLevelStageEvent.Stage.AFTER_BLOCK_ENTITIES) {
                // Resets the counter once per frame at the block-entity stage.
                VisualConfig.rendered = 0;
            }
        });
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.addListener(
                (net.neoforged.neoforge.client.event.RenderFrameEvent.Pre event) -> {
            EntityRenderScratch.beginFrame();
            PendingBrowserPaints.flush();
            net.minecraft.client.Minecraft mc =
                    net.minecraft.client.Minecraft.getInstance();
            // The second argument is true only when a level and player exist, no overlay is up,
            // and neither the receiving-level nor the connect screen is open.
            JeiStartupJobs.frame(mc.getConnection(),
                    mc.level != null && mc.player != null && mc.getOverlay() == null
                            && !(mc.screen instanceof net.minecraft.client.gui.screens.ReceivingLevelScreen)
                            && !(mc.screen instanceof net.minecraft.client.gui.screens.ConnectScreen));
            // Index jobs advance while a level exists and are dropped only once both the level and
            // the connection are gone; a live connection with no level keeps them.
            if (mc.level != null) {
                JeiIndexJobs.tick(mc.getConnection());
            } else if (mc.getConnection() == null) {
                JeiIndexJobs.clear();
            }
        });
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.addListener(
                (net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent.LoggingOut event) -> {
            // Leaving a world empties every per-session cache and job queue so nothing carries
            // into the next server.
            ProgressiveWorldEntry.reset();
            // Camera state is touched only when the gate reports the camera hook usable.
            if (OptionalPatchGate.cameraAvailable()) {
                CameraPhotoPreparation.clear();
            }
            VanillaBiomeLookup.clear();
            JeiStartupJobs.cancel();
            JoinTimings.clear();
            JeiIndexJobs.clear();
            ResourceCaches.clear();
            HttpRetryBackoff.MINI_YOU.clear();
            EntityRenderScratch.clear();
            TrackedUniformValues.GLOBAL.clear();
            AwSkinCaches.clear();
            // Browser menus are closed only when the lifecycle option is on.
            if (somakeBrowserLifecycle) {
                SomakeMenuLifecycle.closeAll();
            }
        });
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.addListener(
                (net.neoforged.neoforge.client.event.ScreenEvent.Render.Post event) -> {
            if (ExtraSettings.jeiIndexProgress) {
                net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.getInstance();
                String progress = JeiStartupJobs.progress();
                // Startup progress wins; index progress is shown only when startup reports an
                // empty string.
                if (progress.isEmpty()) progress = JeiIndexJobs.progress();
                // The text appears only in a world and only over the survival or creative
                // inventory.
                if (mc.level != null
                        && (event.getScreen() instanceof net.minecraft.client.gui.screens.inventory.InventoryScreen
                        || event.getScreen() instanceof net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen)
                        && !progress.isEmpty()) {
                    // Drawn with shadow at x 8, twenty scaled pixels above the bottom edge.
                    event.getGuiGraphics().drawString(mc.font, progress, 8,
                            mc.getWindow().getGuiScaledHeight() - 20, 0xFFD17E, true);
                }
            }
        });
    }

    /**
     * Fast path without locking once loading has finished.
     */
    public static void initialize() {
        if (initialized) return;
        initializeOnce();
    }

    private static synchronized void initializeOnce() {
        // Second check under the lock, so a thread that waited here does not load again.
        if (initialized) return;
        var file = FMLPaths.CONFIGDIR.get().resolve("luaperformance.properties");
        var properties = new java.util.Properties();
        // Defaults go into the table before any file or legacy source is read.
        properties.setProperty("enabled", "true");
        properties.setProperty("entityBucketReuse", "true");
        properties.setProperty("awColorMirror", "true");
        properties.setProperty("awMatrixMirror", "true");
        properties.setProperty("somakeSkinReuse", "true");
        properties.setProperty("awSkinCacheLimit", "16384");
        properties.setProperty("irisDenseBuffers", "true");
        properties.setProperty("irisBufferAccounting", "true");
        properties.setProperty("awUniformMirror", "false");
        properties.setProperty("shopItemLod", "true");
        properties.setProperty("shopFullDetailDistance", "8");
        properties.setProperty("shopItemDistance", "24");
        properties.setProperty("ironFarmVisualLod", "true");
        properties.setProperty("ironFarmEntityDistance", "16");
        properties.setProperty("mekanismContentsLod", "true");
        properties.setProperty("mekanismContentsDistance", "24");
        properties.setProperty("storageControls", "true");
        properties.setProperty("simpleBackpackGui", "true");
        properties.setProperty("videoUploadLimit", "true");
        properties.setProperty("videoUploadFps", "30");
        properties.setProperty("tooltipPreviewLite", "true");
        properties.setProperty("tooltipTextCache", "true");
        properties.setProperty("mcefUploadLimit", "true");
        properties.setProperty("mcefUploadFps", "30");
        properties.setProperty("particleBoundsCache", "true");
        properties.setProperty("particleBatchCleanup", "true");
        properties.setProperty("clavisGlowCache", "true");
        properties.setProperty("somakeBrowserLifecycle", "true");
        // An IOException anywhere in this block skips every remaining assignment, so the flags
        // keep their earlier values, which are the field initializers on the first run.
        try {
            ConfigMigration.load(FMLPaths.CONFIGDIR.get(), properties);
            try {
                // A failed import of the old TOML settings only logs; the rest of the load
                // continues.
                VisualConfig.migrate(properties, FMLPaths.CONFIGDIR.get().resolve("performance-client.toml"));
            } catch (java.io.IOException failure) {
                org.slf4j.LoggerFactory.getLogger("Lua Performance").warn(
                        "Cannot import old Performance settings; using patch defaults", failure);
            }
            BuiltinSettings.importLegacy(FMLPaths.CONFIGDIR.get(), properties);
            VisualConfig.defaults(properties);
            ExtraSettings.defaults(properties);
            // The merged table is written back before it is applied, so the file on disk lists
            // every key, defaults included.
            ConfigStore.write(file, properties);
            // Every boolean option below is ANDed with this master switch, so enabled=false turns
            // them all off whatever their own values.
            boolean master = Boolean.parseBoolean(properties.getProperty("enabled"));
            ExtraSettings.apply(properties, master);
            VisualConfig.apply(properties, master);
            current = new java.util.Properties();
            current.putAll(properties);
            entityBucketReuse = master && Boolean.parseBoolean(properties.getProperty("entityBucketReuse"));
            awColorMirror = master && Boolean.parseBoolean(properties.getProperty("awColorMirror"));
            awMatrixMirror = master && Boolean.parseBoolean(properties.getProperty("awMatrixMirror"));
            somakeSkinReuse = master && Boolean.parseBoolean(properties.getProperty("somakeSkinReuse"));
            // Cache limit is read with default 16384 and bounds 64 to 16384.
            awSkinCacheLimit = VisualConfig.number(properties, "awSkinCacheLimit", 16_384, 64, 16_384);
            // Scratch buffers and tracked uniforms are emptied on each load, including the one
            // triggered by save().
            EntityRenderScratch.clear();
            TrackedUniformValues.GLOBAL.clear();
            awUniformMirror = master && Boolean.parseBoolean(properties.getProperty("awUniformMirror"));
            irisDenseBuffers = master
                    && Boolean.parseBoolean(properties.getProperty("irisDenseBuffers"));
            irisBufferAccounting = master
                    && Boolean.parseBoolean(properties.getProperty("irisBufferAccounting"));
            // Signalled after both Iris flags are assigned.
            BufferMemoryRevision.changed();
            shopItemLod = master && Boolean.parseBoolean(properties.getProperty("shopItemLod"));
            double shopFull = distance(properties.getProperty("shopFullDetailDistance"), 8.0D);
            // The outer limit is raised to at least the full-detail distance: full 8 and item 5
            // give a limit of 8, squared to 64.
            double shopLimit = Math.max(shopFull,
                    distance(properties.getProperty("shopItemDistance"), 24.0D));
            shopFullDetailSquared = shopFull * shopFull;
            shopItemDistanceSquared = shopLimit * shopLimit;
            ironFarmVisualLod = master
                    && Boolean.parseBoolean(properties.getProperty("ironFarmVisualLod"));
            mekanismContentsLod = master
                    && Boolean.parseBoolean(properties.getProperty("mekanismContentsLod"));
            storageControls = master && Boolean.parseBoolean(properties.getProperty("storageControls"));
            simpleBackpackGui = master && Boolean.parseBoolean(
                    properties.getProperty("simpleBackpackGui"));
            videoUploadLimit = master && Boolean.parseBoolean(
                    properties.getProperty("videoUploadLimit"));
            tooltipPreviewLite = master && Boolean.parseBoolean(properties.getProperty("tooltipPreviewLite"));
            tooltipTextCache = master && Boolean.parseBoolean(properties.getProperty("tooltipTextCache"));
            mcefUploadLimit = master && Boolean.parseBoolean(properties.getProperty("mcefUploadLimit"));
            particleBoundsCache = master && Boolean.parseBoolean(properties.getProperty("particleBoundsCache"));
            particleBatchCleanup = master && Boolean.parseBoolean(properties.getProperty("particleBatchCleanup"));
            clavisGlowCache = master && Boolean.parseBoolean(properties.getProperty("clavisGlowCache"));
            somakeBrowserLifecycle = master && Boolean.parseBoolean(
                    properties.getProperty("somakeBrowserLifecycle"));
            try {
                // Clamped to 1..240, so "500" becomes 240; a missing or non-integer value throws
                // NumberFormatException and falls back to 30.
                mcefUploadFps = Math.clamp(
                        Integer.parseInt(properties.getProperty("mcefUploadFps")), 1, 240);
            } catch (NumberFormatException invalid) {
                mcefUploadFps = 30;
            }
            try {
                videoUploadFps = Math.clamp(
                        Integer.parseInt(properties.getProperty("videoUploadFps")), 1, 240);
            } catch (NumberFormatException invalid) {
                videoUploadFps = 30;
            }
            // Read through distance(), so out-of-range text keeps the 16- and 24-block defaults
            // before squaring.
            double farmDistance = distance(properties.getProperty("ironFarmEntityDistance"), 16.0D);
            double mekanismDistance = distance(properties.getProperty("mekanismContentsDistance"), 24.0D);
            ironFarmEntityDistanceSquared = farmDistance * farmDistance;
            mekanismContentsDistanceSquared = mekanismDistance * mekanismDistance;
            org.slf4j.LoggerFactory.getLogger("Lua Performance").info(
                    "Iron farm miniatures: {}, distance {}; Mekanism contents: {}, distance {}",
                    ironFarmVisualLod, farmDistance, mekanismContentsLod, mekanismDistance);
            org.slf4j.LoggerFactory.getLogger("Lua Performance").info(
                    "Shop item detail: {}; full distance: {}; maximum: {}",
                    shopItemLod, shopFull, shopLimit);
            org.slf4j.LoggerFactory.getLogger("Lua Performance").info(
                    "AW uniform mirror: {}; Iris dense buffers: {}",
                    awUniformMirror, irisDenseBuffers);
            org.slf4j.LoggerFactory.getLogger("Lua Performance").info(
                    "MCEF upload cap: {}, {} FPS; particle bounds: {}; particle cleanup: {}; Clavis glow: {}",
                    mcefUploadLimit, mcefUploadFps, particleBoundsCache,
                    particleBatchCleanup, clavisGlowCache);
        } catch (java.io.IOException exception) {
            org.slf4j.LoggerFactory.getLogger("Lua Performance").warn(
                    "Cannot load configuration; patch disabled", exception);
        }
        // Set even after a failed load, so initialize() does not retry on every call.
        initialized = true;
    }

    /**
     * Returns the parsed value only when it is finite and within 0..256. "300", "NaN" or "-1" give
     * the fallback, and a null key's NullPointerException is caught as a RuntimeException.
     */
    private static double distance(String input, double fallback) {
        try {
            double result = Double.parseDouble(input);
            return Double.isFinite(result) && result >= 0.0D && result <= 256.0D
                    ? result : fallback;
        } catch (RuntimeException exception) {
            return fallback;
        }
    }

    /**
     * Loads first if needed, then returns an independent copy that callers may edit and pass to
     * save().
     */
    public static synchronized java.util.Properties snapshot() {
        initialize();
        var p = new java.util.Properties();
        p.putAll(current);
        // A missing or "{}" group setting is replaced with the current built-in group snapshot.
        if (p.getProperty("gnetumGroups", "{}").equals("{}"))
            p.setProperty("gnetumGroups", BuiltinSettings.groupSnapshot.get());
        return p;
    }

    /**
     * Writes the caller's table, then forces a full reload under the same class lock. If the write
     * throws, the reset and reload are skipped and the old settings stay in force.
     */
    public static synchronized void save(java.util.Properties p) throws java.io.IOException {
        var file = FMLPaths.CONFIGDIR.get().resolve("luaperformance.properties");
        ConfigStore.write(file, p);
        initialized = false;
        initializeOnce();
    }
}
