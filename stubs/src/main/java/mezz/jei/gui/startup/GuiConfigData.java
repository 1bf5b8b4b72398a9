// Stand-in for JEI's GuiConfigData: the list's sorting settings.
package mezz.jei.gui.startup;

public record GuiConfigData(Object modNameSortingConfig, Object ingredientTypeSortingConfig) {
    public static GuiConfigData create() {
        return new GuiConfigData(new Object(), new Object());
    }
}
