/*
 * Compares two sets of settings properties and lists each difference as a labelled before/after
 * pair in display wording. It covers every catalog option, then the world protection flag, then
 * the profile name, in that order.
 */
package dev.norrotix;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public final class ProfileChanges {
    private ProfileChanges() {}

    public record Change(String label, String before, String after, String help) {}

    public static List<Change> compare(Properties before, Properties after) {
        ArrayList<Change> changes = new ArrayList<>();
        for (SettingsCatalog.Option option : SettingsCatalog.ALL) {
            // Missing keys fall back to the option's initial value, so a key absent on one side
            // and set to its default on the other is not a change.
            String a = before.getProperty(option.key(), option.initial());
            String b = after.getProperty(option.key(), option.initial());
            if (!a.equals(b)) {
                changes.add(new Change(option.label(), display(a), display(b), option.help()));
            }
        }
        String a = before.getProperty("keepWorldVisible", "false");
        String b = after.getProperty("keepWorldVisible", "false");
        if (!a.equals(b)) {
            changes.add(new Change("Proteção de blocos e máquinas", display(a), display(b),
                    "Observe: Define a proteção ao escolher perfis; os ajustes individuais acima mostram os cortes reais."));
        }
        a = before.getProperty("selectedProfile", "custom");
        b = after.getProperty("selectedProfile", "custom");
        if (!a.equals(b)) {
            changes.add(new Change("Nome do perfil", profile(a), profile(b),
                    "Observe: A importação usa os valores do arquivo, sem reaplicar automaticamente um preset pelo nome."));
        }
        return List.copyOf(changes);
    }

    private static String display(String value) {
        // true and false become on/off words and an empty list gets its own label; other values
        // show as stored.
        return value.equals("true") ? "Ligado" : value.equals("false") ? "Desligado"
                : value.isEmpty() ? "Lista vazia" : value;
    }

    private static String profile(String id) {
        // Unknown ids, including custom, show as the personalized label.
        return PerformanceProfiles.ALL.stream().filter(profile -> profile.id().equals(id))
                .map(PerformanceProfiles.Profile::name).findFirst().orElse("Personalizado");
    }
}
