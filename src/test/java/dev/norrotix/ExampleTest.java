/*
 * Runs the example entry point with the temporary config directory as its argument while capturing
 * standard output. Then checks that the printout names the opened config screen, the apply button,
 * a beacon beam distance of 256 and the beacon mixin class.
 */
package dev.norrotix;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.example.Example;

class ExampleTest {
    @TempDir
    static Path config;

    @Test
    void examplePrintsTheOpenedScreenAndTheAppliedPatches() {
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush is on, so everything printed is in the buffer before it is read.
        System.setOut(new PrintStream(printed, true));
        try {
            Example.main(new String[] {config.toString()});
        } finally {
            // Restored in finally so that a failing main does not leave System.out captured for
            // other tests.
            System.setOut(console);
        }
        String output = printed.toString();
        // Passing the whole printout as the message shows it in full when an assertion fails.
        assertTrue(output.contains("Screen: PatchConfigScreen"), output);
        assertTrue(output.contains("FlatActionButton: Aplicar"), output);
        assertTrue(output.contains("Beacon beam distance: 256"), output);
        assertTrue(output.contains("dev.norrotix.mixin.BeaconBeamLimitMixin"), output);
    }
}
