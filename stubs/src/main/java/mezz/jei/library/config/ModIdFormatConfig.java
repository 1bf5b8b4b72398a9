// Stand-in for JEI's ModIdFormatConfig.
package mezz.jei.library.config;

public class ModIdFormatConfig {
}
