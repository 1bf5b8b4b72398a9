// Stand-in for SoMake Blocks' MiniYouRemoteTexture: a Mini You skin downloaded from its URL (on the calling thread).
package com.somake.somakeblocks.client.renderer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.concurrent.CompletableFuture;

public class MiniYouRemoteTexture {
    private static final HttpClient CLIENT = HttpClient.newHttpClient();
    private final String urlString;
    private volatile boolean failed;

    public MiniYouRemoteTexture(String urlString) {
        this.urlString = urlString;
    }

    public boolean failed() {
        return failed;
    }

    public CompletableFuture<Void> load() {
        return CompletableFuture.supplyAsync(this::download, Runnable::run)
                .thenAccept(skin -> failed = false)
                .exceptionally(this::lambda$load$3);
    }

    private byte[] download() {
        try {
            HttpResponse<byte[]> response = CLIENT.send(HttpRequest.newBuilder(URI.create(urlString)).build(),
                    HttpResponse.BodyHandlers.ofByteArray());
            if (response.statusCode() != 200) {
                throw new IOException("Unexpected HTTP status: " + response.statusCode() + " for " + urlString);
            }
            return response.body();
        } catch (IOException failure) {
            throw new UncheckedIOException(failure);
        } catch (InterruptedException interrupted) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(interrupted);
        }
    }

    private Void lambda$load$3(Throwable failure) {
        failed = true;
        return null;
    }
}
