// Stand-in for JEI's ColorNameConfig.
package mezz.jei.library.config;

public class ColorNameConfig {
}
