/*
 * Shows a paged screen with three tabs: a fixed list of integrations, the optimization entries
 * from OptimizationMods, and the built-in modules from BuiltinModuleStatus. Each row shows whether
 * that entry is loaded, or what state it is in. The page index and two tab flags are the only
 * state here. Every button or scroll that changes them calls rebuildWidgets, which reruns init so
 * the widgets match the new slice. init creates the tab buttons, one hoverable name label per
 * visible row, and the paging buttons. render then walks the same slice of rows to draw each state
 * word at the right edge. Closing the screen returns to the screen it was opened from.
 */
package dev.norrotix;

import io.github.kosmx.bendylib.config.BendyLibConfigScreen;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.ModList;

/** Lista paginada de integrações, mods de otimização e módulos internos, com o estado de cada um. */
public final class DependenciesScreen extends Screen {
    /**
     * Each pair holds the id checked against ModList at index 0 and the shown label at index 1.
     * The list order is the display order.
     */
    private static final List<String[]> MODS = List.of(
            new String[]{"jei", "JEI 19.32 / 19.51 — carregamento manual"},
            new String[]{"ali", "Advanced Loot Info 1.12.0 — tooltip vazio"},
            new String[]{"gnetum", "Gnetum 3.3.6 — FPS da interface"},
            new String[]{"immediatelyfast", "ImmediatelyFast 1.6.10 — agrupamento HUD"},
            new String[]{"journeymap", "JourneyMap 6.0.0/beta.54 — waypoints"},
            new String[]{"spark", "Spark — diagnóstico de desempenho e memória"},
            new String[]{"sodiumoptionsapi", "Sodium Options API 1.0.10 — opcional"},
            new String[]{"familiarringfix", "FamiliarRing Fix 1.1.1 — incluído"},
            new String[]{"bendylib", "BendyLib 5.1.1 — incluída"},
            new String[]{"occultism", "Occultism — integração opcional"},
            new String[]{"curios", "Curios — integração opcional"},
            new String[]{"neoforge", "NeoForge 21.1.228+ — obrigatório"},
            new String[]{"iris", "Iris 1.8.8 — buffers e entidades"},
            new String[]{"sodium", "Sodium 0.6.13 — ocultação de blocos"},
            new String[]{"armourers_workshop", "Armourer's beta.2/beta.3 — skins e estado"},
            new String[]{"clavis", "Clavis 0.2.11 — correntes"},
            new String[]{"mekanism", "Mekanism 10.7.18 — tubos e cabos"},
            new String[]{"create", "Create 6.0.9 — blocos funcionais"},
            new String[]{"flywheel", "Flywheel 1.0.6 — peças e iluminação"},
            new String[]{"somake", "Somake 1.0.0-1.21.1 — skins e menus"},
            new String[]{"somakeblocks", "SomakeBlocks 1.0.4 — Mini You"},
            new String[]{"mcef", "MCEF 2.1.6 — navegadores"},
            new String[]{"particle_core", "Particle Core 0.3.3 — limpeza"},
            new String[]{"spudaciousshops", "SpudaciousShops 1.9.9 — lojas"},
            new String[]{"easy_villagers", "Easy Villagers 1.1.23 — miniaturas"},
            new String[]{"sophisticatedcore", "SophisticatedCore 1.5.1 — inventários"},
            new String[]{"sophisticatedbackpacks", "Backpacks 3.26.3 — mochila"},
            new String[]{"tooltipoverhaul", "Tooltip Overhaul 1.5.1 — dicas"},
            new String[]{"watermedia", "WaterMedia 2.1.37 — vídeos"},
            new String[]{"fabric_rendering_fluids_v1", "Fabric Fluids 3.1.6 — correção da água"});
    /**
     * The screen restored by onClose.
     */
    private final Screen parent;
    /**
     * Zero-based page index. init and mouseScrolled clamp it to the pages that exist.
     */
    private int page;
    /**
     * The two flags pick the tab. count and every lookup test modules first, so the modules tab
     * wins even if optimization is still true from an earlier tab.
     */
    private boolean optimization;
    private boolean modules;

    public DependenciesScreen(Screen parent) { super(Component.literal("Compatibilidade")); this.parent = parent; }
    /**
     * Rows that fit below the headers and above the bottom buttons, never fewer than one. For
     * example, a height of 385 gives (385 - 145) / 20 = 12.
     */
    private int rows() { return Math.max(1, (height - 145) / 20); }
    private int count() { return modules ? BuiltinModuleStatus.ALL.size() : optimization ? OptimizationMods.ALL.size() : MODS.size(); }

    /**
     * Returns the loaded version string, or the same "not installed" text as the row state when no
     * container has this id.
     */
    private String version(String id) {
        return ModList.get().getModContainerById(id)
                .map(c -> c.getModInfo().getVersion().toString()).orElse("Não instalado");
    }

    @Override
    protected void init() {
        // The content spans the screen minus a 16-pixel margin on each side. The tab width leaves
        // two 6-pixel gaps between the three tabs.
        int x = 16;
        int w = width - 32;
        int tabWidth = (w - 12) / 3;
        final FlatActionButton integrations = new FlatActionButton(
                x, 40, tabWidth, 22, "Integrações", b -> {
            this.modules = false; this.optimization = false; this.page = 0; rebuildWidgets(); });
        // The button of the current tab is disabled, so only the other two tabs can be clicked.
        integrations.active = optimization || modules; addRenderableWidget(integrations);
        final FlatActionButton optimizations = new FlatActionButton(
                x + tabWidth + 6, 40, tabWidth, 22, "Otimização", b -> {
            this.modules = false; this.optimization = true; this.page = 0; rebuildWidgets(); });
        optimizations.active = !optimization || modules; addRenderableWidget(optimizations);
        final FlatActionButton builtins = new FlatActionButton(
                x + 2 * (tabWidth + 6), 40, tabWidth, 22, "Módulos internos", b -> {
            // The optimization flag is left untouched here; modules alone decides the tab while it
            // is true.
            this.modules = true; this.page = 0; rebuildWidgets(); });
        builtins.active = !modules; addRenderableWidget(builtins);
        int visible = rows();
        // The last page is (count - 1) / visible. With 30 entries and 12 rows that is 29 / 12 = 2,
        // so a page kept from a longer tab or a taller window is pulled back into range.
        page = Math.clamp(page, 0, Math.max(0, (count() - 1) / visible));
        for (int i = page * visible; i < Math.min(count(), (page + 1) * visible); i++) {
            String id = modules ? BuiltinModuleStatus.ALL.get(i).internal()
                    : optimization ? OptimizationMods.ALL.get(i).id() : MODS.get(i)[0];
            String name = modules ? BuiltinModuleStatus.ALL.get(i).name()
                    : optimization ? OptimizationMods.ALL.get(i).name() : MODS.get(i)[1];
            boolean loaded = ModList.get().isLoaded(id);
            // Labels start at 83 and step 20 pixels per row. render draws the state text at 88 on
            // the same steps, so both line up inside each 18-pixel label.
            int y = 83 + (i - page * visible) * 20;
            String state = modules ? BuiltinModuleStatus.state(BuiltinModuleStatus.ALL.get(i))
                    : (loaded ? "Instalado" : "Não instalado");
            // The label stops short of the state text that render draws at the right edge. Names
            // that would run into it are cut to fit.
            int stateWidth = font.width(state) + 8;
            var label = new StringWidget(
                    x, y, w - stateWidth, 18,
                    Component.literal(font.plainSubstrByWidth(name, w - stateWidth - 4)), font)
                    .alignLeft();
            Component help;
            // The tooltip text depends on the tab. Module rows use the module details.
            // Optimization rows describe category, effect, note and load state. One integration id
            // gets its own diagnostic-tool wording, and the rest share a generic text.
            if (modules) {
                BuiltinModuleStatus.Module mod = BuiltinModuleStatus.ALL.get(i);
                help = SettingsTooltips.explanation(mod.name(), BuiltinModuleStatus.details(mod));
            } else if (optimization) {
                OptimizationMods.Entry mod = OptimizationMods.ALL.get(i);
                help = SettingsTooltips.explanation(mod.name(),
                        "Afeta: " + mod.category() + ". " + mod.effect()
                                + "\nObserve: " + mod.note()
                                + "\nEstado: " + (loaded ? "Carregado nesta instalação, versão " + version(id)
                                : "Não carregado nesta instalação."));
            } else if (id.equals("spark")) {
                help = SettingsTooltips.explanation("Spark", "Afeta: Mede CPU, ticks e memória nesta instalação."
                        + "\nObserve: Ferramenta de diagnóstico opcional; não otimiza o jogo nem aumenta FPS por si só."
                        + "\nEstado: " + (loaded ? "Carregado, versão " + version(id) : "Não carregado nesta instalação."));
            } else {
                help = SettingsTooltips.explanation(name, "Afeta: Esta entrada identifica uma biblioteca ou integração do Lua Performance."
                        + "\nObserve: Presença não comprova que toda correção esteja ativa; depende da versão e dos seus ajustes."
                        + "\nEstado: " + (loaded ? "Carregado, versão " + version(id) : "Não carregado nesta instalação."));
            }
            label.setTooltip(Tooltip.create(help));
            addRenderableWidget(label);
        }
        if (!optimization && !modules) {
            final FlatActionButton bendy = new FlatActionButton(
                    x, height - 58, w, 20, "Configurar animações Emotecraft-Bendy",
                    b -> minecraft.setScreen((Screen) (Object) new BendyLibConfigScreen(this))); // typed so that verifying this class needs no BendyLib
            // The button only works when the library is loaded; otherwise it stays visible but
            // disabled.
            bendy.active = ModList.get().isLoaded("bendylib");
            addRenderableWidget(bendy);
        }
        // Three bottom buttons share the content width with two 4-pixel gaps.
        int bw = (w - 8) / 3;
        final FlatActionButton previous = new FlatActionButton(
                x, height - 30, bw, 22, "Anterior", b -> { page--; rebuildWidgets(); });
        previous.active = page > 0;
        addRenderableWidget(previous);
        addRenderableWidget(new FlatActionButton(
                x + bw + 4, height - 30, bw, 22, "Voltar", b -> onClose()));
        final FlatActionButton next = new FlatActionButton(
                x + 2 * (bw + 4), height - 30, bw, 22, "Próxima", b -> { page++; rebuildWidgets(); });
        // Next is enabled only while rows remain past this page. On page 2 with 12 rows and 30
        // entries, 36 < 30 is false, so it is disabled.
        next.active = (page + 1) * visible < count();
        addRenderableWidget(next);
    }

    /** Drawn once, by render, under the panels; Screen.render would draw it again over them. */
    @Override
    public void renderBackground(GuiGraphics g, int x, int y, float partial) {
    }

    @Override
    public void render(GuiGraphics g, int x, int y, float partial) {
        super.renderBackground(g, x, y, partial);
        // A translucent panel goes under the widgets and stops above the bottom button row.
        g.fill(8, 8, width - 8, height - 36, 0x90000000);
        super.render(g, x, y, partial);
        g.drawCenteredString(font, title, width / 2, 12, 0xFFFFFF);
        String hint = modules ? "Originais presentes desativam seus substitutos"
                : optimization ? "Mods escolhidos • opcionais • passe o mouse para entender"
                : "Bibliotecas e integrações • passe o mouse para detalhes";
        g.drawCenteredString(font, font.plainSubstrByWidth(hint, width - 32), width / 2, 28, 0xB8C9CE);
        // The loaded count is only shown on the optimization tab.
        int installed = 0;
        for (OptimizationMods.Entry mod : OptimizationMods.ALL) {
            if (ModList.get().isLoaded(mod.id())) { installed++; }
        }
        g.drawString(font, modules ? "Estado dos componentes incluídos"
                : optimization ? (installed + " de " + OptimizationMods.ALL.size() + " carregados")
                        : "Estado dos mods nesta instalação", 16, 69, 0xB8C9CE, false);
        // This repeats the slice used in init, reading rows() again so it matches the widgets
        // built for the current height.
        for (int i = page * rows(); i < Math.min(count(), (page + 1) * rows()); i++) {
            String id = modules ? BuiltinModuleStatus.ALL.get(i).internal()
                    : optimization ? OptimizationMods.ALL.get(i).id() : MODS.get(i)[0];
            boolean loaded = ModList.get().isLoaded(id);
            String state = modules ? BuiltinModuleStatus.state(BuiltinModuleStatus.ALL.get(i))
                    : (loaded ? "Instalado" : "Não instalado");
            // The state is right-aligned to width - 16, the right end of the content area. Green
            // marks active or loaded entries, blue marks modules whose original mod is present,
            // and amber covers everything else.
            g.drawString(font, state, width - 16 - font.width(state), 88 + (i - page * rows()) * 20,
                    modules ? (state.equals("Ativo") ? 0x9EE3B3 : state.equals("Mod original") ? 0x8CCDDD : 0xFFCA78)
                            : (loaded ? 0x9EE3B3 : 0xFFCA78), false);
        }
        if (optimization) {
            // The page total uses ceiling division. For example, 30 entries at 12 rows gives (30 +
            // 11) / 12 = 3, with at least 1 shown for an empty list.
            g.drawCenteredString(font, "Página " + (page + 1) + " / "
                    + Math.max(1, (count() + rows() - 1) / rows()), width / 2, height - 54, 0xB8C9CE);
        }
    }

    @Override public boolean mouseScrolled(double x, double y, double horizontal, double vertical) {
        // Scrolling up gives a positive vertical value and moves back one page. The result is
        // clamped like in init, so the widgets are only rebuilt when the page really changes.
        // Otherwise the event goes to the default handling.
        int next = Math.clamp(page - (int) Math.signum(vertical), 0, Math.max(0, (count() - 1) / rows()));
        if (next != page) { page = next; rebuildWidgets(); return true; }
        return super.mouseScrolled(x, y, horizontal, vertical);
    }
    @Override public void onClose() { minecraft.setScreen(parent); }
}
