/*
 * Exports, replaces and imports shareable settings profiles as .properties files. share builds the
 * exported set: a format marker plus every catalog option, the selected profile and the protection
 * flag, with defaults filled in. importFile reads at most 64 KB and hands the values to merge,
 * which checks every known option and lays the accepted values over the current settings.
 */
package dev.norrotix;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.Locale;
import java.util.Properties;

public final class ProfileExchange {
    private static final int MAX_BYTES = 64 * 1024;

    private ProfileExchange() {}

    public static Properties share(Properties source) {
        Properties result = new Properties();
        result.setProperty("norrotixProfileFormat", "1");
        for (SettingsCatalog.Option option : SettingsCatalog.ALL) {
            result.setProperty(option.key(), source.getProperty(option.key(), option.initial()));
        }
        result.setProperty("selectedProfile", source.getProperty("selectedProfile", "custom"));
        result.setProperty("keepWorldVisible", source.getProperty("keepWorldVisible", "false"));
        return result;
    }

    public static void exportFile(Path file, Properties source) throws IOException {
        // The extension check lowercases with Locale.ROOT, so .PROPERTIES also passes.
        if (!file.getFileName().toString().toLowerCase(Locale.ROOT).endsWith(".properties")) {
            throw new IOException("Use um arquivo .properties.");
        }
        try (OutputStream output = Files.newOutputStream(file,
                StandardOpenOption.CREATE_NEW, StandardOpenOption.WRITE)) {
            share(source).store(output, "Lua Performance: perfil compartilhado, formato 1");
        }
    }

    public static void replaceFile(Path file, Properties source) throws IOException {
        if (!file.getFileName().toString().toLowerCase(Locale.ROOT).endsWith(".properties")) {
            throw new IOException("Use um arquivo .properties.");
        }
        ConfigStore.write(file, share(source));
    }

    public static Properties importFile(Path file, Properties current) throws IOException {
        byte[] bytes;
        try (InputStream input = Files.newInputStream(file)) {
            // Reading one byte past the limit tells a file of exactly 64 KB apart from a larger
            // one without loading the larger one whole.
            bytes = input.readNBytes(MAX_BYTES + 1);
        }
        if (bytes.length > MAX_BYTES) throw new IOException("Perfil muito grande (máximo 64 KB).");
        Properties values = new Properties();
        try {
            values.load(new ByteArrayInputStream(bytes));
        } catch (IllegalArgumentException failure) {
            throw new IOException("Arquivo de perfil inválido.", failure);
        }
        return merge(values, current);
    }

    /**
     * Starts from a copy of current, so keys absent from the import keep their values; any invalid
     * value aborts the whole import and leaves current untouched.
     */
    public static Properties merge(Properties imported, Properties current) throws IOException {
        if (!"1".equals(imported.getProperty("norrotixProfileFormat"))) {
            throw new IOException("Formato de perfil não reconhecido.");
        }
        Properties result = new Properties();
        result.putAll(current);
        int recognized = 0;
        for (SettingsCatalog.Option option : SettingsCatalog.ALL) {
            String value = imported.getProperty(option.key());
            // Absent options neither fail nor count as recognized.
            if (value == null) continue;
            if (option.toggle()) {
                if (!value.equals("true") && !value.equals("false")) {
                    throw new IOException("Valor inválido: " + option.label());
                }
            } else if (option.text()) {
                // Text options first try module profile validation. Otherwise the value must be a
                // list of lowercase namespace:path ids, such as minecraft:stone, separated by
                // commas or whitespace and at most 4096 characters long.
                if (ModuleProfileValues.validate(option.key(), value)) {
                    result.setProperty(option.key(), value);
                    recognized++;
                    continue;
                }
                if (value.length() > 4096) throw new IOException("Lista de IDs muito grande.");
                for (String id : value.split("[,\\s]+")) {
                    if (!id.isEmpty() && !id.matches("[a-z0-9_.-]+:[a-z0-9_./-]+")) {
                        throw new IOException("ID inválido: " + id);
                    }
                }
            } else {
                try {
                    int number = Integer.parseInt(value);
                    // Numbers must lie in the inclusive range from OptionSearch.minimum to the
                    // option's maximum; out-of-range values reuse the parse failure path.
                    if (number < OptionSearch.minimum(option) || number > option.maximum()) {
                        throw new NumberFormatException();
                    }
                } catch (NumberFormatException failure) {
                    throw new IOException("Valor fora do limite: " + option.label());
                }
            }
            result.setProperty(option.key(), value);
            recognized++;
        }
        // A file holding only the marker and unknown keys is rejected.
        if (recognized == 0) throw new IOException("O arquivo não contém configurações.");
        String protection = imported.getProperty("keepWorldVisible");
        if (protection != null) {
            if (!protection.equals("true") && !protection.equals("false")) {
                throw new IOException("Proteção visual inválida.");
            }
            result.setProperty("keepWorldVisible", protection);
        }
        String candidate = imported.getProperty("selectedProfile", "custom");
        // Unknown profile ids fall back to custom; the id is recorded without applying that
        // profile's preset.
        String profile = candidate.equals("custom") || PerformanceProfiles.ALL.stream()
                .anyMatch(value -> value.id().equals(candidate)) ? candidate : "custom";
        result.setProperty("selectedProfile", profile);
        return result;
    }
}
