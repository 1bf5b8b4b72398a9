// Stand-in for JEI's IStopCallback: run when JEI stops.
package mezz.jei.library.startup;

public interface IStopCallback {
    void onStop();
}
