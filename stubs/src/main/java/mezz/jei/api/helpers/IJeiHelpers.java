// Stand-in for JEI's IJeiHelpers, the helpers JEI hands to its plugins.
package mezz.jei.api.helpers;

/**
 * Declares no methods, unlike JEI's IJeiHelpers.
 */
public interface IJeiHelpers {
}
