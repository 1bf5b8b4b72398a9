// Stand-in for Advanced Loot Info's client registry: the loot data the server sends.
package com.yanny.ali.manager;

import java.util.concurrent.CompletableFuture;

public class AliClientRegistry {
    private CompletableFuture<byte[]> data = new CompletableFuture<>();

    public synchronized CompletableFuture<byte[]> getCurrentDataFuture() {
        return data;
    }

    public synchronized void clearLootData() {
        data.cancel(false);
        data = new CompletableFuture<>();
    }

    /** The server's answer arrives. */
    public void receiveLootData(byte[] bytes) {
        getCurrentDataFuture().complete(bytes);
    }
}
