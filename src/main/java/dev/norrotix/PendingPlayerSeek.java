/*
 * Holds a flag for a request that had to wait because no player was present. request() succeeds at
 * once when a player exists and otherwise marks the request pending. consume() then returns true
 * just once when a player appears. Disposal clears the flag and refuses in both methods.
 */
package dev.norrotix;

/**
 * Guarda um pedido pendente até haver um jogador presente.
 */
public final class PendingPlayerSeek {
    private boolean pending;

    public boolean request(boolean playerPresent, boolean disposed) {
        if (disposed) {
            pending = false;
            return false;
        }
        pending = !playerPresent;
        return playerPresent;
    }

    public boolean consume(boolean playerPresent, boolean disposed) {
        if (disposed) {
            pending = false;
            return false;
        }
        // Clearing before returning true makes each pending request fire at most once.
        if (pending && playerPresent) {
            pending = false;
            return true;
        }
        return false;
    }

    public void clear() {
        pending = false;
    }

    public boolean pending() {
        return pending;
    }
}
