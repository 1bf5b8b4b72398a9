// Stand-in for NeoForge's ModList. Loaded are minecraft, neoforge, each mods.toml on the class path, and the
// mods named in the run's setting -Dfml.mods=id[@version],... (read once, at the first call).
package net.neoforged.fml;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import net.neoforged.neoforgespi.language.IModInfo;

import org.apache.maven.artifact.versioning.ArtifactVersion;
import org.apache.maven.artifact.versioning.DefaultArtifactVersion;

public final class ModList {
    private static ModList instance;
    private final Map<String, ModContainer> mods = new LinkedHashMap<>();

    private ModList() {
        add("minecraft", "1.21.1");
        add("neoforge", "21.1.228");
        try {
            for (URL url : Collections.list(ModList.class.getClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
                try (InputStream input = url.openStream()) {
                    Config toml = new TomlParser().parse(input);
                    // Versions are taken as written, so a ${file.jarVersion} placeholder, which
                    // NeoForge fills from the jar manifest, stays unreplaced here.
                    for (Config mod : toml.<List<Config>>get("mods")) add(mod.get("modId"), mod.get("version"));
                }
            }
        } catch (IOException failure) {
            throw new UncheckedIOException(failure);
        }
        for (String entry : System.getProperty("fml.mods", "").split(",")) {
            if (entry.isBlank()) continue;
            String[] parts = entry.trim().split("@", 2);
            add(parts[0], parts.length > 1 ? parts[1] : "1.0.0");
        }
    }

    /**
     * put replaces a mod already listed under the same id, where NeoForge fails loading on
     * duplicate ids.
     */
    private void add(String id, String version) {
        ArtifactVersion parsed = new DefaultArtifactVersion(version);
        mods.put(id, new ModContainer(new IModInfo() {
            @Override
            public ArtifactVersion getVersion() {
                return parsed;
            }
        }));
    }

    public static synchronized ModList get() {
        if (instance == null) instance = new ModList();
        return instance;
    }

    public boolean isLoaded(String modId) {
        return mods.containsKey(modId);
    }

    public Optional<? extends ModContainer> getModContainerById(String modId) {
        return Optional.ofNullable(mods.get(modId));
    }
}
