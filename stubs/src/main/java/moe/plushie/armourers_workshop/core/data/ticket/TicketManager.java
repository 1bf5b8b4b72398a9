// Stand-in for Armourer's Workshop's TicketManager: the skin loading tickets.
package moe.plushie.armourers_workshop.core.data.ticket;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class TicketManager {
    private static final Set<String> TICKETS = ConcurrentHashMap.newKeySet();

    private TicketManager() {
    }

    public static void invalidateAll() {
        TICKETS.clear();
    }
}
