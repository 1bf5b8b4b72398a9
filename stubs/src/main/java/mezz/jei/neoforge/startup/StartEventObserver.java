// Stand-in for JEI's StartEventObserver: starts JEI once the world's data has arrived, stops it when the world goes.
package mezz.jei.neoforge.startup;

public class StartEventObserver {
    private final Runnable startRunnable;
    private final Runnable stopRunnable;
    private boolean started;

    public StartEventObserver(Runnable startRunnable, Runnable stopRunnable) {
        this.startRunnable = startRunnable;
        this.stopRunnable = stopRunnable;
    }

    /** The world's recipes and tags have arrived. */
    public void onWorldDataReady() {
        transitionState(true);
    }

    /** The player logs out. */
    public void onLoggingOut() {
        transitionState(false);
    }

    private void transitionState(boolean start) {
        if (start == started) return;
        started = start;
        (start ? startRunnable : stopRunnable).run();
    }
}
