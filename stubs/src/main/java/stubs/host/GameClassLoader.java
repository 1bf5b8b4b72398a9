// Stand-in for ModLauncher's TransformingClassLoader: defines the game's classes through the Mixin transformer.
package stubs.host;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Installed as the JVM's system class loader ({@code -Djava.system.class.loader=stubs.host.GameClassLoader}).
 * Game classes (Minecraft/NeoForge/other-mod stand-ins, the mod, its tests, the example) are defined here,
 * after Mixin has transformed them; everything in {@link #PARENT_PACKAGES} is left to the parent, the JVM's
 * app loader, which also reads every class file and resource from the class path.
 */
public final class GameClassLoader extends ClassLoader {

    static {
        registerAsParallelCapable();
    }

    /** The one place that says what is not game code: the JDK, Mixin, ASM, test tools, logging, this host, real libraries. */
    static final List<String> PARENT_PACKAGES = List.of(
            "java.", "javax.", "jdk.", "sun.", "com.sun.", "org.w3c.", "org.xml.", "org.ietf.", "org.jcp.",
            "org.spongepowered.", "com.llamalad7.", "org.objectweb.",
            "org.junit.", "org.opentest4j.", "org.apiguardian.", "org.apache.",
            "org.slf4j.",
            "stubs.host.",
            "com.google.", "org.checkerframework.", "org.jspecify.", "org.jetbrains.", "kotlin.",
            "it.unimi.", "org.joml.", "org.lwjgl.", "com.electronwill.", "net.neoforged.bus.", "net.jodah.");

    /** Exceptions to {@link #PARENT_PACKAGES}: classes Mixin generates, which belong to the game. */
    static final List<String> GAME_PACKAGES = List.of("org.spongepowered.asm.synthetic.");

    private static volatile GameClassLoader instance;

    final Set<String> invalidClasses = ConcurrentHashMap.newKeySet();

    public GameClassLoader(final ClassLoader parent) {
        super("game", parent);
        instance = this;
    }

    /** The game loader (the JVM's system class loader when installed). */
    public static GameClassLoader get() {
        final GameClassLoader loader = instance;
        if (loader == null) {
            throw new IllegalStateException("No game loader: run with -Djava.system.class.loader=" + GameClassLoader.class.getName());
        }
        return loader;
    }

    /** Whether a class of this name is game code, defined (and transformed) by this loader. */
    public static boolean isGameClass(final String name) {
        for (final String prefix : GAME_PACKAGES) {
            if (name.startsWith(prefix)) return true;
        }
        for (final String prefix : PARENT_PACKAGES) {
            if (name.startsWith(prefix)) return false;
        }
        return true;
    }

    /** Whether this loader has already defined the class. */
    public boolean isClassLoaded(final String name) {
        return findLoadedClass(name) != null;
    }

    @Override
    protected Class<?> loadClass(final String name, final boolean resolve) throws ClassNotFoundException {
        if (!isGameClass(name)) {
            return getParent().loadClass(name);
        }
        synchronized (getClassLoadingLock(name)) {
            Class<?> type = findLoadedClass(name);
            if (type == null) {
                type = defineGameClass(name);
            }
            if (resolve) {
                resolveClass(type);
            }
            return type;
        }
    }

    @Override
    protected Class<?> findClass(final String name) throws ClassNotFoundException {
        throw new ClassNotFoundException(name); // only reached for names loadClass already handled
    }

    private Class<?> defineGameClass(final String name) throws ClassNotFoundException {
        if (invalidClasses.contains(name)) {
            throw new ClassNotFoundException(name + " is a mixin and cannot be loaded as a class");
        }
        final String path = name.replace('.', '/') + ".class";
        final URL url = getParent().getResource(path);
        byte[] bytes = url == null ? null : read(url);
        if (bytes != null || HostMixinService.isBooted()) {
            bytes = HostMixinService.transform(name, bytes); // boots Mixin the first time; null bytes: Mixin may generate the class
        }
        if (bytes == null) {
            throw new ClassNotFoundException(name);
        }
        final int dot = name.lastIndexOf('.');
        if (dot > 0 && getDefinedPackage(name.substring(0, dot)) == null) {
            try {
                definePackage(name.substring(0, dot), null, null, null, null, null, null, null);
            } catch (final IllegalArgumentException alreadyDefined) {
                // another thread was first
            }
        }
        return defineClass(name, bytes, 0, bytes.length);
    }

    private static byte[] read(final URL url) {
        try (InputStream in = url.openStream()) {
            return in.readAllBytes();
        } catch (final IOException e) {
            throw new UncheckedIOException("Cannot read " + url, e);
        }
    }
}
