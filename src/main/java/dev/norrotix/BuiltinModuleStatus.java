/*
 * Describes each built-in module for display. ALL lists them, state picks one status label by
 * checking conditions in a fixed order, and details joins the module's effect text with that label
 * and a matching explanation.
 */
package dev.norrotix;

import java.util.List;

import net.neoforged.fml.ModList;

public final class BuiltinModuleStatus {
    /**
     * original is the separate mod's id and also the module key, except for gbf. internal is the
     * mod id that must be loaded for the module to be available.
     */
    public record Module(String original, String internal, String name, String effect) {}

    public static final List<Module> ALL = List.of(
        new Module("gbf", "lua_gecko_better_fps", "GeckoBetterFPS — adaptação parcial",
            "Vetores por face e rotações dos ossos. Não inclui compilador MoLang, filtros de ossos nem escritores Sodium/Iris."),
        new Module("flerovium", "lua_flerovium", "Desenho — Flerovium 1.1.2",
            "Entidades, itens, quebra de blocos, partículas compatíveis e sons."),
        new Module("gnetum", "lua_gnetum", "Interface — Gnetum 3.3.6",
            "Reaproveitamento e distribuição das atualizações do HUD e dos menus."),
        new Module("particle_core", "lua_particle_core", "Partículas — Particle Core 0.3.3",
            "Iluminação, vértices e controles de partículas; usa o caminho especializado do Sodium quando disponível."),
        new Module("fast_event", "lua_fast_event", "Eventos — FastEvent 1.1.2",
            "Criação e chamada de listeners; preserva o barramento original e usa fallback quando necessário.")
    );

    public static String state(Module m) {
        // gbf has its own checks and counts applications under gecko_better_fps rather than under
        // its id.
        if (m.original.equals("gbf")) {
            if (ModList.get().isLoaded("gbf")) return "Mod original";
            if (!OptionalPatchGate.geckoRenderingAvailable()) return "Incompatível";
            if (!ExtraSettings.geckoBetterRendering) return "Desativado";
            return PatchApplications.count("gecko_better_fps") > 0 ? "Ativo" : "Disponível";
        }
        // A loaded original mod outranks every other state, so the built-in copy is never reported
        // as active alongside it.
        if (ModList.get().isLoaded(m.original)) return "Mod original";
        if (!ModList.get().isLoaded(m.internal)) return "Indisponível";
        if (!BuiltinModules.enabled(m.original)) return "Incompatível";
        if (!BuiltinSettings.active) return "Desativado";
        return PatchApplications.count(m.original) > 0 ? "Ativo" : "Disponível";
    }

    public static String details(Module m) {
        // The state is computed once, so the label and the explanation always agree.
        String state = state(m);
        return m.effect + "\nEstado: " + state + ". "
            + (state.equals("Mod original") ? "O substituto interno está desativado para evitar aplicação duplicada."
            : state.equals("Incompatível") ? "O alvo não passou pela verificação; este módulo fica desativado."
            : "Recursos com alvos opcionais não verificados usam o caminho original. A presença do módulo não comprova ganho de FPS; isso depende da cena e dos ajustes.");
    }
    private BuiltinModuleStatus() {}
}
