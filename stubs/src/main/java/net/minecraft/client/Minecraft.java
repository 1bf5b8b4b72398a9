// Stand-in for Minecraft's client: the current screen, level, player and window, and its task queue; renders nothing.
package net.minecraft.client;

import java.util.Queue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentLinkedQueue;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Overlay;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.server.packs.resources.ReloadableResourceManager;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final Font font = new Font();
    public final Gui gui = new Gui();
    public final LevelRenderer levelRenderer = new LevelRenderer();
    public final GameRenderer gameRenderer = new GameRenderer();
    public final Options options = new Options();
    public ClientLevel level;
    public LocalPlayer player;
    public Screen screen;
    private final Window window = new Window(480, 270);
    private final ReloadableResourceManager resourceManager = new ReloadableResourceManager();
    private final Thread gameThread = Thread.currentThread();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /** Closes the old screen, then sizes and initialises the new one (which posts ScreenEvent.Init.Post). */
    public void setScreen(Screen next) {
        if (screen != null) screen.removed();
        screen = next;
        if (next != null) next.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
    }

    public ClientPacketListener getConnection() {
        return player == null ? null : player.connection;
    }

    /** No loading overlay is shown here. */
    public Overlay getOverlay() {
        return null;
    }

    public Window getWindow() {
        return window;
    }

    public ReloadableResourceManager getResourceManager() {
        return resourceManager;
    }

    /** Runs every registered reload listener, as a resource pack reload (F3+T) does. */
    public CompletableFuture<Void> reloadResourcePacks() {
        resourceManager.reload();
        return CompletableFuture.completedFuture(null);
    }

    /** Runs the task now on the game thread; other threads queue it for {@link #runAllTasks()}. */
    public void execute(Runnable task) {
        if (Thread.currentThread() == gameThread) task.run();
        else tasks.add(task);
    }

    public void runAllTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
    }
}
