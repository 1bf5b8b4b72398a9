// Stand-in for NeoForge/ModLauncher's Mixin service: boots Mixin and serves it classes from the game loader.
package stubs.host;

import com.llamalad7.mixinextras.MixinExtrasBootstrap;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collection;
import java.util.List;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.IMixinPlatformServiceAgent;
import org.spongepowered.asm.launch.platform.MixinPlatformAgentAbstract;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.logging.Level;
import org.spongepowered.asm.logging.LoggerAdapterAbstract;
import org.spongepowered.asm.mixin.MixinEnvironment.CompatibilityLevel;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.IMixinInternal;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinService;
import org.spongepowered.asm.service.MixinServiceAbstract;
import org.spongepowered.asm.util.Constants;
import org.spongepowered.asm.util.IConsumer;

/**
 * The Mixin service of the host stand-in: side CLIENT, classes and bytes from {@link GameClassLoader}.
 * {@link #transform} boots Mixin (once, on the first game class) and then runs the transformer.
 */
public final class HostMixinService extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider, IClassTracker {

    /** The mod's mixin config, added at boot. */
    public static final String CONFIG = "luaperformance.mixins.json";

    private static final Object BOOT_LOCK = new Object();
    private static volatile IMixinTransformer transformer;
    private static boolean booting;
    private static Throwable bootFailure;

    private final IContainerHandle container = new ContainerHandleVirtual(getName());
    private IMixinTransformerFactory factory;
    private IConsumer<Phase> phases;

    static boolean isBooted() {
        return transformer != null;
    }

    /** Mixin's transformation of a game class (bytes null: a class Mixin may generate); boots Mixin first if needed. */
    static byte[] transform(final String name, final byte[] bytes) {
        IMixinTransformer active = transformer;
        if (active == null && (active = boot()) == null) {
            return bytes; // a class loaded by the boot itself
        }
        return active.transformClassBytes(name, name, bytes);
    }

    /**
     * Mixin starts lazily here, on the first game class the loader defines, unlike ModLauncher,
     * whose launch plugin starts Mixin before any game class loads; a boot that failed is kept and
     * rethrown on every later call.
     */
    private static IMixinTransformer boot() {
        synchronized (BOOT_LOCK) {
            if (transformer != null || booting) {
                return transformer;
            }
            if (bootFailure != null) {
                throw new IllegalStateException("The Mixin host failed to boot", bootFailure);
            }
            booting = true;
            try {
                if (System.getProperty("mixin.service") == null) {
                    System.setProperty("mixin.service", HostMixinService.class.getName()); // not ModLauncher's or LaunchWrapper's
                }
                MixinBootstrap.init();
                Mixins.addConfiguration(CONFIG);
                final HostMixinService service = (HostMixinService) MixinService.getService();
                service.phases.accept(Phase.DEFAULT);
                final IMixinTransformer created = service.factory.createTransformer();
                MixinExtrasBootstrap.init(); // needs the active transformer
                return transformer = created;
            } catch (final Throwable failure) {
                bootFailure = failure;
                throw failure;
            } finally {
                booting = false;
            }
        }
    }

    // ---- IMixinService

    @Override
    public String getName() {
        return "LuaPerformanceHost";
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void offer(final IMixinInternal internal) {
        if (internal instanceof IMixinTransformerFactory transformerFactory) {
            factory = transformerFactory;
        }
        super.offer(internal);
    }

    /** Mixin hands over the way to change phase here (as with ModLauncher); the boot goes to DEFAULT with it. */
    @Override
    @SuppressWarnings("deprecation")
    public void wire(final Phase phase, final IConsumer<Phase> phaseConsumer) {
        super.wire(phase, phaseConsumer);
        phases = phaseConsumer;
    }

    @Override
    public CompatibilityLevel getMinCompatibilityLevel() {
        return CompatibilityLevel.JAVA_16; // as Mixin's ModLauncher 9+ service; the config raises it to JAVA_21
    }

    @Override
    public CompatibilityLevel getMaxCompatibilityLevel() {
        return CompatibilityLevel.JAVA_22;
    }

    @Override
    public IClassProvider getClassProvider() {
        return this;
    }

    @Override
    public IClassBytecodeProvider getBytecodeProvider() {
        return this;
    }

    @Override
    public ITransformerProvider getTransformerProvider() {
        return null;
    }

    @Override
    public IClassTracker getClassTracker() {
        return this;
    }

    @Override
    public IMixinAuditTrail getAuditTrail() {
        return null;
    }

    /** getSideName() is final in MixinServiceAbstract and asks the platform agents: {@link ClientAgent} says CLIENT. */
    @Override
    public Collection<String> getPlatformAgents() {
        return List.of(ClientAgent.class.getName());
    }

    @Override
    public IContainerHandle getPrimaryContainer() {
        return container;
    }

    @Override
    public InputStream getResourceAsStream(final String name) {
        return GameClassLoader.get().getResourceAsStream(name);
    }

    @Override
    protected ILogger createLogger(final String name) {
        return new Log(name);
    }

    // ---- IClassProvider

    @Override
    @Deprecated
    public URL[] getClassPath() {
        return new URL[0];
    }

    @Override
    public Class<?> findClass(final String name) throws ClassNotFoundException {
        return Class.forName(name, true, GameClassLoader.get());
    }

    @Override
    public Class<?> findClass(final String name, final boolean initialize) throws ClassNotFoundException {
        return Class.forName(name, initialize, GameClassLoader.get());
    }

    @Override
    public Class<?> findAgentClass(final String name, final boolean initialize) throws ClassNotFoundException {
        return Class.forName(name, initialize, GameClassLoader.get().getParent());
    }

    // ---- IClassBytecodeProvider

    @Override
    public ClassNode getClassNode(final String name) throws ClassNotFoundException, IOException {
        return getClassNode(name, true, ClassReader.EXPAND_FRAMES);
    }

    @Override
    public ClassNode getClassNode(final String name, final boolean runTransformers) throws ClassNotFoundException, IOException {
        return getClassNode(name, runTransformers, ClassReader.EXPAND_FRAMES);
    }

    @Override
    public ClassNode getClassNode(final String name, final boolean runTransformers, final int readerFlags)
            throws ClassNotFoundException, IOException {
        // The runTransformers flag is ignored, so the node always comes from the raw class file;
        // Mixin's ModLauncher service can instead run the class through the launcher's
        // transformers first.
        try (InputStream in = GameClassLoader.get().getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) {
                throw new ClassNotFoundException(name);
            }
            final ClassNode node = new ClassNode();
            new ClassReader(in.readAllBytes()).accept(node, readerFlags);
            return node;
        }
    }

    // ---- IClassTracker

    @Override
    public void registerInvalidClass(final String className) {
        GameClassLoader.get().invalidClasses.add(className);
    }

    @Override
    public boolean isClassLoaded(final String className) {
        return GameClassLoader.get().isClassLoaded(className);
    }

    @Override
    public String getClassRestrictions(final String className) {
        return "";
    }

    /** The platform agent that tells Mixin the side. */
    public static final class ClientAgent extends MixinPlatformAgentAbstract implements IMixinPlatformServiceAgent {
        @Override
        public void init() {
        }

        @Override
        public String getSideName() {
            return Constants.SIDE_CLIENT;
        }

        @Override
        public Collection<IContainerHandle> getMixinContainers() {
            return null;
        }
    }

    /** Mixin's log through slf4j. */
    static final class Log extends LoggerAdapterAbstract {
        private final Logger logger;

        Log(final String name) {
            super(name);
            logger = LoggerFactory.getLogger(name);
        }

        @Override
        public String getType() {
            return "slf4j";
        }

        @Override
        public void catching(final Level level, final Throwable t) {
            log(level, "Catching {}: {}", t.getClass().getName(), t.getMessage(), t);
        }

        @Override
        public void log(final Level level, final String message, final Throwable t) {
            log(level, message, new Object[] {t});
        }

        @Override
        public <T extends Throwable> T throwing(final T t) {
            log(Level.WARN, "Throwing {}: {}", t.getClass().getName(), t.getMessage(), t);
            return t;
        }

        @Override
        public void log(final Level level, final String message, final Object... params) {
            switch (level) {
                case FATAL, ERROR -> logger.error(message, params);
                case WARN -> logger.warn(message, params);
                case INFO -> logger.info(message, params);
                case DEBUG -> logger.debug(message, params);
                case TRACE -> logger.trace(message, params);
            }
        }
    }
}
