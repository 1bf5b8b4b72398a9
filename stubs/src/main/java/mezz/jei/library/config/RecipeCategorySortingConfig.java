// Stand-in for JEI's RecipeCategorySortingConfig.
package mezz.jei.library.config;

public class RecipeCategorySortingConfig {
}
