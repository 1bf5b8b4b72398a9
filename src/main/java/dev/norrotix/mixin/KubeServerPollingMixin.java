/*
 * Extends the tiny HTTP server base so the KubeJS web server's start, stop and running-state
 * methods pass through a ServerPollPause. Start and stop mark the pause's lifecycle. When
 * isRunning is polled and the pause applies to the current state and the empty-connections
 * setting, the call waits on the pause and then returns a freshly read running state.
 */
package dev.norrotix.mixin;

import dev.latvian.apps.tinyserver.HTTPServer;
import dev.latvian.apps.tinyserver.http.HTTPRequest;
import dev.norrotix.ExtraSettings;
import dev.norrotix.ServerPollPause;

import java.util.function.Supplier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;

@Pseudo
@Mixin(targets = "dev.latvian.mods.kubejs.web.KJSHTTPServer", remap = false)
public abstract class KubeServerPollingMixin extends HTTPServer<HTTPRequest> {
    @Unique private final ServerPollPause lua$poll = new ServerPollPause();

    protected KubeServerPollingMixin(Supplier<HTTPRequest> factory) {
        super(factory);
    }

    @Override
    protected void serverStarted() {
        // The pause is marked started only after the base start hook has run, and marked stopped
        // before the base stop hook runs.
        super.serverStarted();
        lua$poll.started();
    }

    @Override
    protected void serverStopped(Throwable error) {
        lua$poll.stopped();
        super.serverStopped(error);
    }

    /**
     * When the poll pause applies, waits on it before re-reading the running state.
     */
    @Override
    public boolean isRunning() {
        var running = super.isRunning();
        if (lua$poll.applies(running, ExtraSettings.tinyEmptyConnections)) {
            lua$poll.pause();
            return super.isRunning();
        }
        return running;
    }
}
