// Stand-in for TinyServer's HTTPServer: a local server whose loop polls for connections while it runs.
package dev.latvian.apps.tinyserver;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.util.function.Supplier;

import dev.latvian.apps.tinyserver.http.HTTPRequest;

public class HTTPServer<REQ extends HTTPRequest> implements Runnable {
    private final Supplier<REQ> factory;
    private volatile boolean running;
    private ServerSocketChannel channel;

    public HTTPServer(Supplier<REQ> factory) {
        this.factory = factory;
    }

    /** Opens a non-blocking socket on a free local port; {@link #run()} then serves it. */
    public void start() throws IOException {
        channel = ServerSocketChannel.open().bind(new InetSocketAddress("127.0.0.1", 0));
        channel.configureBlocking(false);
        running = true;
    }

    public void stop() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    protected void serverStarted() {
    }

    protected void serverStopped(Throwable error) {
    }

    /** The accept loop: polls for a connection each time it checks it is still running. */
    @Override
    public void run() {
        serverStarted();
        Throwable error = null;
        try (ServerSocketChannel open = channel) {
            while (isRunning()) {
                SocketChannel client = open.accept();
                if (client != null) {
                    factory.get();
                    client.close();
                }
            }
        } catch (IOException failure) {
            error = failure;
        }
        serverStopped(error);
    }
}
