// Stand-in for JEI's IModIdHelper.
package mezz.jei.api.helpers;

/**
 * Declares no methods, unlike JEI's IModIdHelper.
 */
public interface IModIdHelper {
}
