/*
 * Lets lifecycle code check a screen's browser and dispose it.
 */
package dev.norrotix;

public interface SomakeBrowserState {
    boolean hasLiveBrowser();
    String browserKind();
    void disposeBrowser();
}
