/*
 * Checks the rules behind the settings screens: option search by tab, applying named performance
 * profiles, refusing or merging imported profile files, listing differences readably, and
 * validating module values. Each test builds Properties with the of helper and calls static
 * methods of the classes under test directly, so tests share no state. The refused helper wraps
 * merge so that each import check reads as the exact message it throws.
 */
package dev.norrotix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules the config screens rest on: search, profiles, profile files and module values. */
class ProfileRulesTest {
    /**
     * Arguments are read two at a time as key then value; an odd count makes the last key index
     * past the end and throws ArrayIndexOutOfBoundsException.
     */
    private static Properties of(String... pairs) {
        Properties properties = new Properties();
        for (int i = 0; i < pairs.length; i += 2) properties.setProperty(pairs[i], pairs[i + 1]);
        return properties;
    }

    /**
     * Merges into an empty current set and returns the IOException message, failing the test if
     * merge accepts the file; the asserts below compare that exact text.
     */
    private static String refused(Properties imported) {
        return assertThrows(IOException.class, () -> ProfileExchange.merge(imported, new Properties())).getMessage();
    }

    @Test
    void searchIgnoresAccentsAndCaseAndTheTabWhileBlankListsOneTab() {
        // Search trims, folds case and strips accents, so the plain and the padded, accented,
        // upper-case query give the same list.
        assertEquals(OptionSearch.find(0, "particulas"), OptionSearch.find(0, " PARTÍCULAS "));
        // A non-blank query is not limited to the given tab: asked from tab 3, the matches lie in
        // tabs 4 and 5.
        assertEquals(List.of(4, 5), OptionSearch.find(3, "mcef").stream().map(SettingsCatalog.Option::tab).distinct().toList());
        // A blank query returns exactly the catalog options of the given tab, in catalog order.
        assertEquals(SettingsCatalog.ALL.stream().filter(o -> o.tab() == 2).toList(), OptionSearch.find(2, ""));
    }

    @Test
    void profilesKeepTheWorldOnlyWhenProtectedAndFlywheelNever() {
        // awSkinCacheLimit is not named by the profile, so it shows whether apply leaves unrelated
        // keys alone; it stays 512.
        Properties settings = of("awSkinCacheLimit", "512", "hideCreateBlocks", "true");
        // With the protection flag true, 'maximum' writes keepWorldVisible=true and forces
        // hideCreateBlocks back to false.
        PerformanceProfiles.apply(settings, "maximum", true);
        assertEquals("512", settings.getProperty("awSkinCacheLimit"));
        assertEquals(List.of("false", "false", "35", "256", "true", "32", "true"), List.of(
                settings.getProperty("hideCreateBlocks"), settings.getProperty("blockEntityCulling"),
                settings.getProperty("particlePercent"), settings.getProperty("particleSpawnLimit"),
                settings.getProperty("hideSmoke"), settings.getProperty("particleDistance"),
                settings.getProperty("keepWorldVisible")));
        // 'flywheel' under the same flag turns hideFlywheel on and keepWorldVisible off, and
        // resets particlePercent to 100.
        PerformanceProfiles.apply(settings, "flywheel", true);
        assertEquals("true", settings.getProperty("hideFlywheel"));
        assertEquals("false", settings.getProperty("keepWorldVisible"));
        assertEquals("100", settings.getProperty("particlePercent"));
        // protectWorld switches hideFlywheel off again.
        PerformanceProfiles.protectWorld(settings);
        assertEquals("false", settings.getProperty("hideFlywheel"));
        // 'custom' is not a profile that apply accepts, so it throws IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> PerformanceProfiles.apply(settings, "custom", false));
    }

    @Test
    void importsRefuseBadFilesAndOtherwiseMergeIntoACopy(@TempDir Path folder) throws IOException {
        // Each file below breaks one rule: without the format marker the file is unrecognized, and
        // with only the marker it holds no settings.
        assertEquals("Formato de perfil não reconhecido.", refused(of("hideSmoke", "true")));
        assertEquals("O arquivo não contém configurações.", refused(of("norrotixProfileFormat", "1")));
        assertTrue(refused(of("norrotixProfileFormat", "1", "hideSmoke", "yes")).startsWith("Valor inválido: "));
        assertTrue(refused(of("norrotixProfileFormat", "1", "particlePercent", "101")).startsWith("Valor fora do limite: "));
        // The list is split on commas and each id is checked; the message names the bad id trimmed
        // of the space after the comma.
        assertEquals("ID inválido: Stone!", refused(of("norrotixProfileFormat", "1", "hiddenBlocks", "minecraft:dirt, Stone!")));
        assertEquals("Configuração de módulo inválida: pcPotions", refused(of("norrotixProfileFormat", "1", "pcPotions", "FOO")));
        // keepWorldVisible accepts only boolean text, so '1' is refused although hideSmoke is
        // valid.
        assertEquals("Proteção visual inválida.", refused(of("norrotixProfileFormat", "1", "hideSmoke", "true", "keepWorldVisible", "1")));
        Path big = folder.resolve("big.properties");
        // A value of 64 * 1024 characters plus the marker line makes the file larger than 65536
        // bytes, over the cap importFile enforces.
        Files.writeString(big, "norrotixProfileFormat=1\nhiddenParticles=" + "a".repeat(64 * 1024));
        assertEquals("Perfil muito grande (máximo 64 KB).",
                assertThrows(IOException.class, () -> ProfileExchange.importFile(big, new Properties())).getMessage());

        // 'other' has no counterpart in the import and must survive the merge.
        Properties current = of("hideSmoke", "false", "selectedProfile", "fast", "other", "kept");
        Properties merged = ProfileExchange.merge(of("norrotixProfileFormat", "1", "hideSmoke", "true",
                "pcPotions", "SELF,MOBS", "selectedProfile", "unknown"), current);
        // current is unchanged after merge, so merge works on a copy.
        assertEquals(of("hideSmoke", "false", "selectedProfile", "fast", "other", "kept"), current);
        // Imported hideSmoke overrides the current value, pcPotions is added, other is kept, and
        // selectedProfile becomes custom rather than either fast or unknown.
        assertEquals(of("hideSmoke", "true", "pcPotions", "SELF,MOBS", "selectedProfile", "custom", "other", "kept"), merged);
    }

    @Test
    void changesShowEachDifferenceReadably() {
        // The first argument is the state before and the second the state after; keys missing on
        // either side read as their defaults: an empty list, off, or the custom profile name.
        List<ProfileChanges.Change> changes = ProfileChanges.compare(
                of("hiddenBlocks", "minecraft:stone"),
                of("hideSmoke", "true", "keepWorldVisible", "true", "selectedProfile", "fast"));
        assertEquals(List.of(
                List.of("Blocos para ocultar", "minecraft:stone", "Lista vazia"),
                List.of("Ocultar fumaça", "Desligado", "Ligado"),
                List.of("Proteção de blocos e máquinas", "Desligado", "Ligado"),
                List.of("Nome do perfil", "Personalizado", "Mais desempenho")),
                changes.stream().map(c -> List.of(c.label(), c.before(), c.after())).toList());
    }

    @Test
    void moduleValuesAcceptOnlyTheirKnownForms() throws IOException {
        // Valid forms: lists with or without spaces after commas, chance maps keyed by namespaced
        // ids with values from 0 to 1, and gnetumGroups under the mapVanillaElements root.
        for (Map.Entry<String, String> valid : Map.of("pcPotions", "SELF, MOBS", "pcDisabledOptimizations", "ASYNC,COUNT",
                "pcTypeChances", "{\"minecraft:flame\":0.5}",
                "gnetumGroups", "{\"mapVanillaElements\":{\"minecraft:hotbar\":{\"pass\":2,\"enabled\":{\"value\":\"ON\"}}}}").entrySet()) {
            assertTrue(ModuleProfileValues.validate(valid.getKey(), valid.getValue()), valid.getKey());
        }
        // NONE mixed with another value, a chance of 1.5, an id without a namespace, pass 11 and
        // an unknown root are each refused by throwing IOException instead of returning false.
        for (String[] invalid : new String[][] {{"pcPotions", "NONE,SELF"}, {"pcTypeChances", "{\"minecraft:flame\":1.5}"},
                {"pcTypeChances", "{\"Flame\":0.5}"},
                {"gnetumGroups", "{\"mapVanillaElements\":{\"minecraft:hotbar\":{\"pass\":11,\"enabled\":{\"value\":\"ON\"}}}}"},
                {"gnetumGroups", "{\"other\":{}}"}}) {
            assertThrows(IOException.class, () -> ModuleProfileValues.validate(invalid[0], invalid[1]), invalid[1]);
        }
        // For a key that is not a module value, validate returns false instead of throwing.
        assertFalse(ModuleProfileValues.validate("hiddenBlocks", "Stone!"));
    }
}
