// Stand-in for JEI's IClientConfig.
package mezz.jei.common.config;

public interface IClientConfig {
}
