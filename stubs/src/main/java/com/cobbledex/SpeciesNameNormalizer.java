// Stand-in for Cobbledex's SpeciesNameNormalizer: a species key ("cobblemon:mr_mime") becomes a name ("Mr Mime").
package com.cobbledex;

public class SpeciesNameNormalizer {
    public String normalize(String name) {
        StringBuilder out = new StringBuilder();
        for (String word : name.substring(name.indexOf(':') + 1).split("_")) {
            if (word.isEmpty()) continue;
            if (!out.isEmpty()) out.append(' ');
            out.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return out.toString();
    }
}
