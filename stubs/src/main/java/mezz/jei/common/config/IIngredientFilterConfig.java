// Stand-in for JEI's IIngredientFilterConfig: which aliases the search reads.
package mezz.jei.common.config;

public interface IIngredientFilterConfig {
    boolean getSearchIngredientAliases();

    boolean getSearchModAliases();
}
