// Stand-in for JEI's IColorHelper.
package mezz.jei.api.helpers;

/**
 * Declares no methods, unlike JEI's IColorHelper.
 */
public interface IColorHelper {
}
