// Stand-in for JEI's JeiClientConfigs, with JEI's defaults.
package mezz.jei.common.config;

public class JeiClientConfigs {
    private final IClientConfig clientConfig = new IClientConfig() {};

    /**
     * Both flags are fixed at true here, whereas JEI reads them from its client config.
     */
    public IIngredientFilterConfig getIngredientFilterConfig() {
        return new IIngredientFilterConfig() {
            public boolean getSearchIngredientAliases() { return true; }
            public boolean getSearchModAliases() { return true; }
        };
    }

    public IClientConfig getClientConfig() {
        return clientConfig;
    }
}
