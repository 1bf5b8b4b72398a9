/*
 * Shows a native open or save dialog for a profile file filtered to *.properties, running it on a
 * dedicated worker thread so the caller is not blocked. The caller receives a CompletableFuture
 * that completes with the chosen Path, or with null when the dialog returns nothing. Save paths
 * are given a .properties extension when it is missing.
 */
package dev.norrotix;

import java.nio.file.Path;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.lwjgl.PointerBuffer;
import org.lwjgl.system.MemoryStack;
import org.lwjgl.util.tinyfd.TinyFileDialogs;

public final class ProfileFilePicker {
    private ProfileFilePicker() {
    }

    /**
     * Single daemon thread, so dialogs run one at a time in call order and the thread never keeps
     * the JVM alive at exit.
     */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "Lua Performance profile picker");
        t.setDaemon(true);
        return t;
    });

    public static CompletableFuture<Path> choose(final boolean save, final Path suggested) {
        return CompletableFuture.supplyAsync(() -> {
            // The filter pattern is a native UTF-8 string on the LWJGL stack and is only valid
            // inside this try block, which also encloses the dialog call.
            try (MemoryStack stack = MemoryStack.stackPush()) {
                PointerBuffer filters = stack.mallocPointer(1);
                filters.put(stack.UTF8("*.properties")).flip();
                String picked = save
                    ? TinyFileDialogs.tinyfd_saveFileDialog(
                        "Exportar perfil Lua Performance", suggested.toString(), filters,
                        "Perfil Lua Performance (*.properties)")
                    : TinyFileDialogs.tinyfd_openFileDialog(
                        "Importar perfil Lua Performance", suggested.toString(), filters,
                        "Perfil Lua Performance (*.properties)", false);
                // A null or blank result is treated as cancel, and the future completes with null
                // rather than exceptionally.
                if (picked == null || picked.isBlank()) return null;
                Path path = Path.of(picked);
                // The extension check ignores case, so "a.PROPERTIES" is kept as is, while "a"
                // becomes "a.properties" in the same directory.
                if (save && !path.getFileName().toString().toLowerCase(Locale.ROOT).endsWith(".properties")) {
                    path = path.resolveSibling(path.getFileName() + ".properties");
                }
                return path;
            }
        }, WORKER);
    }
}
