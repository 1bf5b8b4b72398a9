// Stand-in for JEI's IJeiRuntime, the running JEI that plugins receive.
package mezz.jei.api.runtime;

/**
 * Declares no methods, unlike JEI's IJeiRuntime.
 */
public interface IJeiRuntime {
}
