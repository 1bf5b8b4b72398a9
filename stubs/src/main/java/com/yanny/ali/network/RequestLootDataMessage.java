// Stand-in for Advanced Loot Info's request for the server's loot data.
package com.yanny.ali.network;

public record RequestLootDataMessage() {
}
