/*
 * Finds settings options for a search box and gives each option's lowest allowed value. normalize
 * turns query and option text into the same accent-free, lowercase, trimmed form, so matching
 * ignores case and accents.
 */
package dev.norrotix;

import java.text.Normalizer;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public final class OptionSearch {
    /**
     * After NFD decomposition an accented letter becomes a base letter plus combining marks, and
     * this pattern removes those marks, so "É" normalizes to "e".
     */
    private static final Pattern MARKS = Pattern.compile("\\p{M}");
    public static String normalize(String text) {
        return MARKS.matcher(Normalizer.normalize(text, Normalizer.Form.NFD)).replaceAll("")
                .toLowerCase(Locale.ROOT).trim();
    }
    /**
     * A query that normalizes to empty returns the options of the given tab; any other query
     * ignores the tab and keeps options from all tabs whose label, help and key, joined by spaces,
     * contain it.
     */
    public static List<SettingsCatalog.Option> find(int tab, String query) {
        String needle = normalize(query);
        return SettingsCatalog.ALL.stream().filter(o ->
                (!needle.isEmpty() || o.tab() == tab) && (needle.isEmpty() || normalize(o.label()
                        + " " + o.help() + " " + o.key()).contains(needle))).toList();
    }
    public static int minimum(SettingsCatalog.Option o) {
        return switch (o.key()) {
            case "awSkinCacheLimit" -> 64;
            case "gnetumPasses" -> 2;
            case "pcMaxParticles" -> 1;
            case "pcDistanceScale" -> 10;
            case "missingSkinRetrySeconds" -> 15;
            case "beaconBeamDistance" -> 16;
            case "jeiIndexBudgetMillis", "jeiRecipeBudgetMillis" -> 1;
            // Keys not listed above get 1 if they end in "Fps", otherwise 0.
            default -> o.key().endsWith("Fps") ? 1 : 0;
        };
    }
}
