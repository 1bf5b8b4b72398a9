/*
 * Holds the built-in module settings as one Properties snapshot, plus volatile fields derived from
 * it for cheap reads on any thread. At class initialization, bootstrap loads the config directory
 * through ConfigMigration and imports older JSON and TOML files. It then fills every key that is
 * still missing with its catalog initial. apply swaps in a copy of new properties, recomputes each
 * derived field, and only then runs the registered listeners, so they observe the new values.
 * catalog is both the option list for a settings screen and the source of defaults, so a new entry
 * there gets a default automatically.
 */
package dev.norrotix;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

import net.neoforged.fml.loading.FMLPaths;

import org.slf4j.LoggerFactory;

public final class BuiltinSettings {
    /**
     * CopyOnWriteArrayList lets listen run while apply is iterating, without a
     * ConcurrentModificationException; a listener added mid-iteration is first run on the next
     * apply.
     */
    private static final List<Runnable> listeners = new CopyOnWriteArrayList<>();

    /**
     * There is no removal and no duplicate check, so registering the same Runnable twice makes it
     * run twice per apply.
     */
    public static void listen(Runnable listener) {
        listeners.add(listener);
    }
    public static volatile Supplier<String> groupSnapshot = () -> "{}";
    /**
     * Declared after listeners and before the derived fields, so bootstrap runs during class
     * initialization. After that, apply replaces this object wholesale rather than mutating it, so
     * bool and text read either the old snapshot or the new one.
     */
    private static volatile Properties current = bootstrap();
    /**
     * These initializers stay in effect until the first apply; they are not derived from the
     * bootstrapped properties.
     */
    public static volatile boolean active = true;
    public static volatile boolean async;
    public static volatile boolean disableParticles;
    public static volatile int maxParticles = 16_384;
    public static volatile int reduceAll;
    public static volatile int reduceDecreased;
    public static volatile double distanceScale = 1;
    public static volatile Set<String> potions = Set.of("NONE");
    public static volatile Map<String, Double> chances = Map.of();

    /**
     * Any exception from migration or legacy import is logged and swallowed. defaults still runs
     * afterwards, so keys that failed to load fall back to their catalog initial. Legacy import
     * uses putIfAbsent, so whatever ConfigMigration already placed in p takes precedence.
     */
    private static Properties bootstrap() {
        Properties p = new Properties();
        try {
            Path dir = FMLPaths.CONFIGDIR.get();
            ConfigMigration.load(dir, p);
            importLegacy(dir, p);
        } catch (Exception failure) {
            LoggerFactory.getLogger("Lua Performance").warn("Cannot import internal-module settings", failure);
        }
        defaults(p);
        return p;
    }

    /** Builds a catalog entry whose tooltip lists the affected area, the gain and a caveat. */
    private static SettingsCatalog.Option option(int tab, String key, String label, String initial, int max,
            String effect, String gain, String note) {
        return new SettingsCatalog.Option(tab, key, label, initial, max,
                "§bAfeta:§r " + effect + "\n§aMelhora:§r " + gain + "\n§eObserve:§r " + note);
    }

    /**
     * Builds a new immutable list on every call. In this list, a max of 0 goes with the true/false
     * entries, -1 with free-text entries (JSON or comma lists), and a positive max with numeric
     * ones. The first argument is the tab the option belongs to.
     */
    public static List<SettingsCatalog.Option> catalog() {
        return List.of(
                option(4, "gnetumCacheEnabled", "Reutilizar desenho da interface", "true", 0,
                        "HUD e menus do módulo interno.",
                        "Reduz atualizações repetidas do desenho.",
                        "Teclado, mouse e ticks continuam na frequência original."),
                option(4, "gnetumDownscale", "Reduzir resolução do HUD", "false", 0,
                        "imagem intermediária da interface.",
                        "Pode reduzir custo de desenho e memória de vídeo.",
                        "Pode deixar textos e ícones menos nítidos; opcional."),
                option(4, "gnetumShowFps", "Mostrar FPS da interface", "false", 0,
                        "contador do módulo interno.",
                        "Ajuda a conferir a frequência de atualização do HUD.",
                        "É somente um indicador; não mostra o FPS geral."),
                option(4, "gnetumPasses", "Grupos de atualização da interface", "3", 10,
                        "distribuição do HUD entre quadros.",
                        "Pode repartir o custo de interfaces pesadas.",
                        "Mínimo 2; alguns grupos podem atualizar em momentos diferentes."),
                option(4, "gnetumGroups", "Configurar grupos da interface", "{}", -1,
                        "elementos que entram no reaproveitamento e seus grupos.",
                        "Permite ajustar partes pesadas sem reduzir toda a interface.",
                        "Compartilhado nos perfis; os controles de entrada permanecem independentes."),
                option(0, "flerItemNameSkip", "Ocultar etiquetas de itens caídos", "false", 0,
                        "nome desenhado sobre itens no chão.",
                        "Evita esse desenho adicional.",
                        "É um corte visual opcional e requer reinício."),
                option(3, "pcAsync", "Partículas em paralelo (avançado)", "false", 0,
                        "atualização das partículas do módulo interno.",
                        "Pode distribuir a atualização entre threads.",
                        "Experimental; pode ser incompatível com partículas de outros mods. Desativado em instalações novas e não ativado pelos perfis."),
                option(3, "pcDisable", "Ocultar todas as partículas padrão", "false", 0,
                        "novas partículas pelo caminho padrão.",
                        "Reduz efeitos para atualizar e desenhar.",
                        "É um corte visual; efeitos com desenho próprio podem continuar."),
                option(3, "pcMaxParticles", "Limite de partículas por camada", "16384", 1_048_576,
                        "filas de partículas do módulo interno.",
                        "Limites menores contêm rajadas.",
                        "Reinicie para aplicar. Partículas excedentes podem desaparecer."),
                option(3, "pcDistanceScale", "Alcance relativo de partículas (%)", "100", 100,
                        "alcance de desenho relativo à distância de chunks.",
                        "Valores menores reduzem efeitos distantes.",
                        "É um corte visual. O filtro por blocos do Lua continua separado."),
                option(3, "pcReduceAll", "Redução extra no modo Todas (%)", "0", 100,
                        "chance de usar o nível Reduzidas.",
                        "Reduz densidade de partículas.",
                        "0 mantém o modo Todas original; cada redução é aplicada uma vez."),
                option(3, "pcReduceDecreased", "Redução extra no modo Reduzidas (%)", "0", 100,
                        "chance de usar o nível Mínimas.",
                        "Reduz densidade de partículas.",
                        "0 mantém o modo Reduzidas original."),
                option(3, "pcTypeChances", "Quantidade por tipo (JSON)", "{}", -1,
                        "proporção de criação por ID, de 0 a 1.",
                        "Permite reduzir somente efeitos escolhidos.",
                        "Exemplo: {\"minecraft:smoke\":0.3}. Não repete a porcentagem geral do Lua."),
                option(3, "pcPotions", "Poções para ocultar", "NONE", -1,
                        "partículas de poções das categorias escolhidas.",
                        "Reduz efeitos em personagens.",
                        "Separe por vírgula: SELF, OTHER_PLAYER, MOBS; ALL oculta todos, NONE mantém todos."),
                option(3, "pcDisabledOptimizations", "Otimizações de partículas desativadas", "NONE", -1,
                        "grupos do Particle Core interno.",
                        "Permite contornar incompatibilidades específicas.",
                        "Requer reinício. Opções: ROTATION, VERTEX, LIGHTMAP, MOVE, TYPE, POTION, DECREASE, COUNT, ASYNC, RENDER_DISTANCE. NONE mantém as compatíveis."),
                option(0, "flerEntityCull", "Cortar faces ocultas de entidades", "false", 0,
                        "faces orientadas para longe da câmera no caminho compatível.",
                        "Pode reduzir vértices enviados à GPU.",
                        "Pode afetar modelos e shaders; opcional."),
                option(0, "flerItemCull", "Cortar faces ocultas de itens", "false", 0,
                        "faces de modelos de itens compatíveis.",
                        "Pode reduzir desenho desses modelos.",
                        "É uma simplificação visual opcional."),
                option(3, "flerTerrainParticles", "Reduzir partículas ao quebrar blocos", "false", 0,
                        "partículas de terreno do Flerovium interno.",
                        "Reduz partículas geradas.",
                        "Só uma implementação pode controlar este efeito."),
                option(0, "flerSkipTangents", "Simplificar tangentes (avançado)", "false", 0,
                        "cálculo de tangentes no caminho compatível.",
                        "Pode reduzir cálculos no desenho.",
                        "Pode alterar materiais e shaders; mantenha desligado para preservar o visual."),
                option(0, "flerFastBreaking", "Agilizar desenho da quebra de blocos", "true", 0,
                        "desenho da textura de quebra em alvos compatíveis.",
                        "Reduz trabalho repetido nesse efeito.",
                        "Requer reinício ao desativar; versões desconhecidas usam o desenho original.")
        );
    }

    /**
     * putIfAbsent only fills gaps and never overwrites loaded or imported values; for example, a
     * stored pcMaxParticles of "4096" survives and stays "4096".
     */
    public static void defaults(Properties p) {
        for (SettingsCatalog.Option option : catalog()) {
            p.putIfAbsent(option.key(), option.initial());
        }
    }

    /**
     * The fallback applies only when the key is absent. A stored value that is not "true" in any
     * letter case, such as "yes", reads as false.
     */
    public static boolean bool(String key, boolean fallback) {
        return Boolean.parseBoolean(current.getProperty(key, Boolean.toString(fallback)));
    }

    /**
     * Reads the current snapshot, so the result can change after any apply.
     */
    public static String text(String key, String fallback) {
        return current.getProperty(key, fallback);
    }

    /**
     * Copies p so that later edits to the caller's Properties do not leak into the live snapshot.
     */
    public static void apply(Properties p, boolean master) {
        Properties next = new Properties();
        next.putAll(p);
        // Must happen before the bool and text calls below, because those read current rather than
        // p.
        current = next;
        active = master;
        // With master false, async, disableParticles and both reductions are forced off, while
        // maxParticles and distanceScale are still read from p.
        async = master && bool("pcAsync", false);
        disableParticles = master && bool("pcDisable", false);
        // The arguments 16_384 and 1_048_576 match this key's catalog initial and max. This field
        // is not gated by master.
        maxParticles = VisualConfig.number(
                p, "pcMaxParticles", 16_384, 1, 1_048_576);
        reduceAll = master ? VisualConfig.number(p, "pcReduceAll", 0, 0, 100) : 0;
        reduceDecreased = master ? VisualConfig.number(
                p, "pcReduceDecreased", 0, 0, 100) : 0;
        // Dividing by 100D gives a fraction rather than an integer quotient; a result of 50 from
        // VisualConfig.number becomes 0.5.
        distanceScale = VisualConfig.number(p, "pcDistanceScale", 100, 10, 100) / 100D;
        // Uppercases with Locale.ROOT and splits on commas, dropping the whitespace around them:
        // "self, mobs" becomes {SELF, MOBS}. Set.copyOf collapses duplicates such as "self,SELF".
        potions = Set.copyOf(Arrays.asList(text("pcPotions", "NONE").toUpperCase(Locale.ROOT).split("\\s*,\\s*")));
        HashMap<String, Double> parsed = new HashMap<>();
        try {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(
                    text("pcTypeChances", "{}")).getAsJsonObject().entrySet()) {
                double v = e.getValue().getAsDouble();
                // Values that are non-finite or outside 0..1 are skipped silently; {"a":0.3,"b":2}
                // keeps only a.
                if (Double.isFinite(v) && v >= 0 && v <= 1) parsed.put(e.getKey(), v);
            }
        } catch (RuntimeException invalid) {
            LoggerFactory.getLogger("Lua Performance")
                    .warn("Invalid particle type chances; keeping native chances", invalid);
        }
        chances = Map.copyOf(parsed);
        // Runs on the caller's thread after every field is set. A listener that throws propagates
        // out of apply and skips the listeners after it, while the new values stay in place.
        listeners.forEach(Runnable::run);
    }

    /**
     * Uses the same split and uppercasing rule as potions, reading the live snapshot on each call.
     */
    public static Set<String> disabled() {
        return Set.copyOf(Arrays.asList(text(
                "pcDisabledOptimizations", "NONE").toUpperCase(Locale.ROOT).split("\\s*,\\s*")));
    }

    /**
     * Each source has its own try, so a failing file does not stop the others. Every write is
     * putIfAbsent, so values already in p win, and among legacy files the earlier step wins on a
     * shared key. Files larger than 262,144 bytes are skipped without a warning.
     */
    public static void importLegacy(Path dir, Properties p) {
        importJson(dir.resolve("flerovium.json"), p, Map.of("entityBackFaceCulling", "flerEntityCull",
                "itemBackFaceCulling", "flerItemCull", "reduceTerrainParticles", "flerTerrainParticles",
                "skipEntityTangentCompute", "flerSkipTangents", "fastBreakingTexture", "flerFastBreaking"));
        // gnetumHudFps and gnetumMenuFps are not catalog keys, so defaults never fills them; they
        // exist only when imported or loaded.
        importJson(dir.resolve("gnetum.json"), p, Map.of("maxFps", "gnetumHudFps", "screenMaxFps", "gnetumMenuFps"));
        // Imports group membership, pass count and toggles; values already present win.
        try {
            Path file = dir.resolve("gnetum.json");
            if (Files.isRegularFile(file) && Files.size(file) <= 262_144L) {
                JsonObject json = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
                JsonObject groups = new JsonObject();
                for (String key : List.of("mapVanillaElements", "mapModdedElementsPre", "mapModdedElementsPost"))
                    if (json.has(key)) groups.add(key, json.get(key));
                // Written whenever the file parses, even if none of the three keys exist; in that
                // case the value is "{}", the same as the catalog initial.
                p.putIfAbsent("gnetumGroups", groups.toString());
                // getAsString turns a numeric 3 into "3".
                if (json.has("numberOfPasses")) p.putIfAbsent("gnetumPasses",
                        json.get("numberOfPasses").getAsString());
                for (Map.Entry<String, String> e : Map.of("enabled", "gnetumCacheEnabled",
                        "downscale", "gnetumDownscale", "showHudFps", "gnetumShowFps").entrySet())
                    if (json.has(e.getKey()) && json.get(e.getKey()).isJsonObject())
                        p.putIfAbsent(e.getValue(), Boolean.toString("ON".equals(
                                json.getAsJsonObject(e.getKey()).get("value").getAsString())));
            }
        } catch (Exception failure) {
            LoggerFactory.getLogger("Lua Performance")
                    .warn("Cannot import interface groups; original preserved", failure);
        }
        Path file = dir.resolve("particle_core_config.toml");
        try {
            if (Files.isRegularFile(file) && Files.size(file) <= 262_144L) {
                CommentedConfig config = new TomlParser().parse(Files.readString(file));
                for (Map.Entry<String, String> e : Map.of("asynchronousTicking", "pcAsync",
                        "disableParticles", "pcDisable", "maxParticlesPerSheet", "pcMaxParticles")
                        .entrySet()) {
                    Object value = config.get(e.getKey());
                    // toString keeps TOML scalars as text, so true becomes "true" and 4096 becomes
                    // "4096".
                    if (value != null) p.putIfAbsent(e.getValue(), value.toString());
                }
                // Multipliers and chances are stored as rounded percentages.
                for (Map.Entry<String, String> e : Map.of(
                        "particleRenderDistanceMultiplier", "pcDistanceScale",
                        "reduceAllChance", "pcReduceAll",
                        "reduceDecreasedChance", "pcReduceDecreased").entrySet()) {
                    Object value = config.get(e.getKey());
                    // Math.round returns a long that is narrowed to int; 0.75 becomes "75" and 1.5
                    // becomes "150". Non-numeric values are ignored.
                    if (value instanceof Number number) p.putIfAbsent(e.getValue(),
                            Integer.toString((int) Math.round(number.doubleValue() * 100D)));
                }
                Object types = config.get("byTypeReductions");
                // The table's values are serialized as a JSON object; apply later keeps only the
                // numeric entries between 0 and 1.
                if (types instanceof UnmodifiableConfig table) p.putIfAbsent(
                        "pcTypeChances", new Gson().toJson(table.valueMap()));
                Object potions = config.get("turnOffPotionParticlesV2");
                // A list such as [SELF, MOBS] is stored as "SELF,MOBS", the format apply splits
                // again.
                if (potions instanceof List<?> items) p.putIfAbsent("pcPotions",
                        String.join(",", items.stream().map(Object::toString).toList()));
            }
        } catch (Exception failure) {
            LoggerFactory.getLogger("Lua Performance")
                    .warn("Cannot import Particle Core settings; original preserved", failure);
        }
        Path disabled = dir.resolve("particle_core_disabled_optimizations_v2.json");
        try {
            if (Files.isRegularFile(disabled) && Files.size(disabled) <= 262_144L) {
                // getAsJsonArray yields null when the key is missing, which the next check
                // handles. A non-array value throws into the catch.
                JsonArray array = JsonParser.parseString(Files.readString(disabled))
                        .getAsJsonObject().getAsJsonArray("disableOptimizations");
                if (array != null) {
                    ArrayList<String> values = new ArrayList<>();
                    // A non-string element throws before putIfAbsent runs, so a partly valid array
                    // imports nothing.
                    array.forEach(value -> values.add(value.getAsString()));
                    p.putIfAbsent("pcDisabledOptimizations", String.join(",", values));
                }
            }
        } catch (Exception failure) {
            LoggerFactory.getLogger("Lua Performance")
                    .warn("Cannot import Particle Core exclusions; original preserved", failure);
        }
    }

    /**
     * A missing or oversized file returns without logging. Only primitive values are copied, as
     * strings, so true becomes "true" and nested objects or arrays under a mapped key are skipped.
     */
    private static void importJson(Path file, Properties p, Map<String, String> keys) {
        try {
            if (!Files.isRegularFile(file) || Files.size(file) > 262_144L) return;
            JsonObject json = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
            keys.forEach((old, key) -> {
                if (json.has(old) && json.get(old).isJsonPrimitive()) {
                    p.putIfAbsent(key, json.get(old).getAsString());
                }
            });
        } catch (Exception failure) {
            LoggerFactory.getLogger("Lua Performance")
                    .warn("Cannot import {} settings; original preserved", file.getFileName(), failure);
        }
    }

    private BuiltinSettings() {}
}
