// Stand-in for Advanced Loot Info's client network side: counts the requests it sends.
package com.yanny.ali.network;

public class AbstractClient {
    public static final AbstractClient INSTANCE = new AbstractClient();
    private int requests;

    public void sendLootDataToPlayer(RequestLootDataMessage message) {
        requests++;
    }

    public int requests() {
        return requests;
    }
}
