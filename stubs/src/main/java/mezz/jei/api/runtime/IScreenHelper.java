// Stand-in for JEI's IScreenHelper.
package mezz.jei.api.runtime;

public interface IScreenHelper {
}
