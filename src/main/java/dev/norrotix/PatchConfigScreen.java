/*
 * Edits a Properties draft copied from NorroTix.snapshot() and writes it only when Aplicar calls
 * ClientConfigActions.save; Cancelar and onClose drop it. A left column picks a category: category
 * 0 lists seven fixed rows (world protection, profiles, import/export), and the others list
 * OptionSearch results as toggles, text boxes or sliders. Each state change (category, query,
 * scroll, toggle, profile) calls rebuildWidgets, which reruns init so every widget is recreated
 * from the current draft. Child screens get this screen and the same draft, and profileImported or
 * detailedSaved replace its contents. render repeats init's row geometry to draw descriptions,
 * text labels and the scrollbar.
 */
package dev.norrotix;

import io.github.kosmx.bendylib.config.BendyLibConfigScreen;

import java.io.IOException;
import java.util.List;
import java.util.Objects;
import java.util.Properties;
import java.util.Set;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.ModList;

public final class PatchConfigScreen extends Screen {
    /**
     * Index 0 is the profile page, and indexes 1 to 6 become OptionSearch categories 0 to 5
     * through category - 1. Indexes 7 and 8 only open other screens, so category never takes those
     * values; the optional Debug button uses index CATEGORIES.length.
     */
    private static final String[] CATEGORIES = {"Perfis", "Geral", "Máquinas", "Personagens", "Partículas", "Menus", "Vídeos", "Emotecraft-Bendy", "Compatibilidade"};
    private final Screen parent;
    /**
     * Field initializers run before the constructor body, so the constructor can already read
     * selectedProfile and keepWorldVisible from the draft.
     */
    private final Properties draft = NorroTix.snapshot();
    private int category;
    private int scroll;
    private String query = "";
    private String selected;
    private String status = "";
    private boolean keepWorld;
    /**
     * Set when protection is switched on or a profile leaves keepWorldVisible true; Aplicar then
     * runs protectWorld once more just before saving.
     */
    private boolean protectRequested;
    private EditBox search;
    private String cachedQuery;
    /**
     * Starting at -1, with cachedQuery null, makes the first options() call miss the cache even
     * when query is empty.
     */
    private int cachedCategory = -1;
    private List<SettingsCatalog.Option> cachedOptions = List.of();
    private boolean draggingScroll;

    public PatchConfigScreen(Screen parent) {
        super(ModBrand.title());
        this.parent = parent;
        selected = draft.getProperty("selectedProfile", "custom");
        keepWorld = Boolean.parseBoolean(draft.getProperty("keepWorldVisible", "false"));
    }

    private int side() {
        // Clamps a quarter of the width to 98..156, e.g. width 480 gives 120, width 300 gives 98,
        // width 800 gives 156.
        return Math.max(98, Math.min(156, width / 4));
    }

    private int contentX() {
        return side() + 18;
    }

    private int contentWidth() {
        return width - contentX() - 16;
    }

    private int step() {
        // Profile rows are taller so render can draw each description 22 pixels below its button.
        return category == 0 ? 34 : 26;
    }

    private int visible() {
        // Rows that fit between the top bar and the bottom buttons, at least 1; e.g. height 360 on
        // an option page gives (360-88)/26 = 10.
        return Math.max(1, (height - 88) / step());
    }

    private List<SettingsCatalog.Option> options() {
        // init and render call this every frame, so OptionSearch.find only runs again when the
        // category or the query has changed.
        if (category != cachedCategory || !Objects.equals(query, cachedQuery)) {
            cachedOptions = OptionSearch.find(Math.max(0, category - 1), query);
            cachedQuery = query;
            cachedCategory = category;
        }
        return cachedOptions;
    }

    private int count() {
        // The profile page has a fixed seven rows: protection at 0, PerformanceProfiles.ALL
        // entries 0 to 4 at rows 1 to 5, and import/export at 6.
        return category == 0 ? 7 : options().size();
    }

    public void profileImported(Properties settings) {
        // Clearing first makes sure keys absent from the imported set do not survive from the old
        // draft.
        draft.clear();
        draft.putAll(settings);
        selected = draft.getProperty("selectedProfile", "custom");
        keepWorld = Boolean.parseBoolean(draft.getProperty("keepWorldVisible", "false"));
        // An imported profile is taken as it is, so Aplicar will not reapply protectWorld over it.
        protectRequested = false;
        status = "Perfil importado. Revise e clique em Aplicar.";
    }

    public void detailedSaved(Properties settings) {
        draft.clear();
        draft.putAll(settings);
        selected = "custom";
        protectRequested = false;
        keepWorld = Boolean.parseBoolean(draft.getProperty("keepWorldVisible", "false"));
        status = "Ajustes salvos.";
    }

    private void change(String key, String value) {
        // Any manual edit turns the selection into custom, so no profile row keeps the "> "
        // marker.
        draft.setProperty(key, value);
        draft.setProperty("selectedProfile", "custom");
        selected = "custom";
        status = "Alterações ainda não aplicadas.";
        // Because && binds tighter than ||, this reads (value is true, or hiddenBlocks is
        // non-blank) and key is in the set. Turning on hideFlywheel clears protection, turning it
        // off does not, and hiddenBlocks set to any non-blank text also clears it, so Aplicar will
        // not run protectWorld over these choices.
        if ((value.equals("true") || key.equals("hiddenBlocks") && !value.isBlank())
                && Set.of("hiddenBlocks", "hideFlywheel", "hideCreateBlocks",
                "hideMekanismBlocks", "blockEntityCulling", "mekanismContentsLod",
                "ironFarmVisualLod").contains(key)) {
            keepWorld = false;
            protectRequested = false;
            draft.setProperty("keepWorldVisible", "false");
        }
    }

    private void choose(PerformanceProfiles.Profile profile) {
        selected = profile.id();
        // Applies the profile with the current protection choice, then rereads keepWorldVisible
        // because apply may have changed it, and protectRequested follows that result.
        PerformanceProfiles.apply(draft, selected, keepWorld);
        keepWorld = Boolean.parseBoolean(draft.getProperty("keepWorldVisible"));
        protectRequested = keepWorld;
        status = "Perfil escolhido. Clique em Aplicar.";
        rebuildWidgets();
    }

    @Override
    protected void init() {
        int cx = contentX();
        int cw = contentWidth();
        search = new EditBox(font, cx, 10, cw, 20, Component.literal("Buscar opções"));
        search.setHint(Component.literal("Buscar opções..."));
        search.setValue(query);
        // Typing resets scrolling, and a search from the profile page jumps to category 1, since
        // that page lists no options. rebuildWidgets makes a new box and assigns it to search, so
        // focus and cursor are restored on that new instance.
        search.setResponder(typed -> {
            query = typed;
            scroll = 0;
            if (!typed.isBlank() && category == 0) {
                category = 1;
            }
            rebuildWidgets();
            setFocused(search);
            search.setFocused(true);
            search.setCursorPosition(query.length());
        });
        addRenderableWidget(search);
        // One extra button is added after the categories when DebugAccess.available() is true.
        for (int i = 0; i < CATEGORIES.length + (DebugAccess.available() ? 1 : 0); i++) {
            int target = i;
            // Row pitch is (height-80)/10 clamped to 14..20, and the button is one pixel shorter,
            // clamped to 13..19; e.g. height 300 gives pitch 20 and height 19, while height 200
            // gives pitch 14 and height 13.
            FlatActionButton button = new FlatActionButton(10, 39 + i * Math.min(20, Math.max(14, (height - 80) / 10)), side() - 2, Math.min(19, Math.max(13, (height - 80) / 10 - 1)), target == CATEGORIES.length ? "Debug" : CATEGORIES[i], b -> {
                if (target == CATEGORIES.length) {
                    DebugAccess.open(this);
                    return;
                }
                if (target == 7) {
                    if (ModList.get().isLoaded("bendylib")) {
                        minecraft.setScreen((Screen) (Object) new BendyLibConfigScreen(this)); // typed so that verifying this class needs no BendyLib
                    }
                    return;
                }
                if (target == 8) {
                    minecraft.setScreen(new DependenciesScreen(this));
                    return;
                }
                // Switching category clears the query, and the rebuild then also empties the
                // search box through setValue(query).
                category = target;
                scroll = 0;
                query = "";
                rebuildWidgets();
            });
            if (target == 7) {
                // Greyed out when bendylib is not loaded, which matches the click handler doing
                // nothing in that case.
                button.active = ModList.get().isLoaded("bendylib");
                button.setTooltip(Tooltip.create(SettingsTooltips.explanation("Animações Emotecraft-Bendy", """
                        Afeta: Abre os ajustes próprios das animações Bendy usadas pelo Emotecraft.
                        Benefício: Permite ajustar as animações sem procurar o mod na lista.
                        Observe: Essa tela tem seu próprio botão de salvar; seus ajustes não fazem parte dos perfis exportados.""")));
            }
            addRenderableWidget(button);
        }
        // The list may have shrunk, for example with fewer search results, so scroll is pulled
        // back to at most count() - visible().
        scroll = Math.clamp(scroll, 0, Math.max(0, count() - visible()));
        if (category == 0) {
            for (int row = 0; row < visible() && scroll + row < count(); row++) {
                int index = scroll + row;
                int y = 48 + step() * row;
                if (index == 0) {
                    FlatActionButton button = new FlatActionButton(cx, y, cw - 8, 20, "Manter blocos e máquinas: " + (keepWorld ? "Visíveis" : "Permitir cortes"), b -> {
                        keepWorld = !keepWorld;
                        protectRequested = keepWorld;
                        draft.setProperty("keepWorldVisible", String.valueOf(keepWorld));
                        // Turning protection on forces world visibility and drops the flywheel
                        // profile to custom. Turning it off reapplies the selected non-custom
                        // profile without protection, so its own settings take over again.
                        if (keepWorld) {
                            PerformanceProfiles.protectWorld(draft);
                            if (selected.equals("flywheel")) {
                                selected = "custom";
                                draft.setProperty("selectedProfile", "custom");
                            }
                        } else if (!selected.equals("custom")) {
                            PerformanceProfiles.apply(draft, selected, false);
                        }
                        status = "Alterações ainda não aplicadas.";
                        rebuildWidgets();
                    });
                    button.setTooltip(Tooltip.create(SettingsTooltips.protection()));
                    addRenderableWidget(button);
                } else if (index == 6) {
                    addRenderableWidget(new FlatActionButton(cx, y, cw - 8, 20, "Importar / exportar perfil", b -> minecraft.setScreen(new ProfileExchangeScreen(this, draft))));
                } else {
                    PerformanceProfiles.Profile profile = PerformanceProfiles.ALL.get(index - 1);
                    FlatActionButton button = new FlatActionButton(cx, y, cw - 8, 20, (selected.equals(profile.id()) ? "> " : "") + profile.name(), b -> choose(profile));
                    button.setTooltip(Tooltip.create(SettingsTooltips.profile(profile)));
                    addRenderableWidget(button);
                }
            }
        } else {
            List<SettingsCatalog.Option> entries = options();
            for (int row = 0; row < visible() && scroll + row < entries.size(); row++) {
                SettingsCatalog.Option option = entries.get(scroll + row);
                int y = 48 + step() * row;
                // This key opens a separate screen on the same draft instead of an inline editor.
                if (option.key().equals("gnetumGroups")) {
                    FlatActionButton button = new FlatActionButton(cx, y, cw - 8, 23, "Configurar grupos da interface",
                            b -> minecraft.setScreen(new InterfaceGroupsScreen(this, draft)));
                    button.setTooltip(Tooltip.create(SettingsTooltips.option(option)));
                    addRenderableWidget(button);
                } else if (option.toggle()) {
                    FlatActionButton button = new FlatActionButton(cx, y, cw - 8, 23, "", b -> {
                        // Flips the stored boolean, using option.initial() when the key is not yet
                        // in the draft.
                        change(option.key(), String.valueOf(!Boolean.parseBoolean(draft.getProperty(option.key(), option.initial()))));
                        rebuildWidgets();
                    }) {
                        @Override
                        public void renderWidget(GuiGraphics g, int mx, int my, float partial) {
                            // Draws its own label and an 11x11 check box, reading the draft on
                            // every frame, so the mark follows the stored value.
                            g.fill(getX(), getY(), getX() + getWidth(), getY() + getHeight(), isHoveredOrFocused() ? 0xA0444F54 : 0x80151A1E);
                            g.drawString(PatchConfigScreen.this.font, PatchConfigScreen.this.font.plainSubstrByWidth(option.label(), getWidth() - 30), getX() + 6, getY() + 7, 0xFFFFFF, false);
                            int x = getX() + getWidth() - 19;
                            g.renderOutline(x, getY() + 6, 11, 11, 0xFFD1D8D5);
                            if (Boolean.parseBoolean(PatchConfigScreen.this.draft.getProperty(option.key(), option.initial()))) {
                                g.fill(x + 2, getY() + 8, x + 9, getY() + 15, 0xFF8ED6AE);
                            }
                        }
                    };
                    button.setMessage(Component.literal(option.label()));
                    button.setTooltip(Tooltip.create(SettingsTooltips.option(option)));
                    addRenderableWidget(button);
                } else if (option.text()) {
                    // The box starts at most 125 pixels into the column, and render draws the
                    // option label in the space on its left.
                    EditBox box = new EditBox(font, cx + Math.min(125, cw / 2), y + 2, cw - Math.min(125, cw / 2) - 10, 20, Component.literal(option.label()));
                    box.setMaxLength(4096);
                    box.setValue(draft.getProperty(option.key(), option.initial()));
                    // Each keystroke goes through change, so the draft and the protection rules
                    // update as the user types.
                    box.setResponder(typed -> change(option.key(), typed));
                    box.setTooltip(Tooltip.create(SettingsTooltips.option(option)));
                    addRenderableWidget(box);
                } else {
                    int min = OptionSearch.minimum(option);
                    int max = option.maximum();
                    int value = VisualConfig.number(draft, option.key(), Integer.parseInt(option.initial()), min, max);
                    // Maps the stored number onto 0..1, and applyValue maps it back; e.g. min 0,
                    // max 200, value 50 gives 0.25, and 0 + round(0.25*200) = 50.
                    AbstractSliderButton slider = new AbstractSliderButton(cx, y, cw - 8, 23, Component.literal(option.label()), (double) (value - min) / (max - min)) {
                        @Override
                        protected void updateMessage() {
                            setMessage(Component.literal(option.label() + ": " + (min + Math.round(this.value * (max - min)))));
                        }

                        @Override
                        protected void applyValue() {
                            PatchConfigScreen.this.change(option.key(), String.valueOf(min + Math.round(this.value * (max - min))));
                        }

                        @Override
                        public void renderWidget(GuiGraphics g, int mx, int my, float partial) {
                            g.fill(getX(), getY(), getX() + getWidth(), getY() + getHeight(), isHoveredOrFocused() ? 0xA0444F54 : 0x80151A1E);
                            int v = min + (int) Math.round(this.value * (max - min));
                            g.drawString(PatchConfigScreen.this.font, PatchConfigScreen.this.font.plainSubstrByWidth(option.label(), getWidth() - 58), getX() + 6, getY() + 7, 0xFFFFFF, false);
                            String number = String.valueOf(v);
                            g.drawString(PatchConfigScreen.this.font, number, getX() + getWidth() - PatchConfigScreen.this.font.width(number) - 6, getY() + 7, 0x9BE2BD, false);
                            // A thin bar along the bottom edge shows the slider position as a fill
                            // fraction of the width.
                            g.fill(getX() + 2, getY() + getHeight() - 2, getX() + 2 + (int) ((getWidth() - 4) * this.value), getY() + getHeight() - 1, 0xFF83CBA3);
                        }
                    };
                    slider.setTooltip(Tooltip.create(SettingsTooltips.option(option)));
                    addRenderableWidget(slider);
                }
            }
        }
        addRenderableWidget(new FlatActionButton(10, height - 29, side() - 2, 21, "Ajustes detalhados", b -> minecraft.setScreen(new AdvancedConfigScreen(this, draft))));
        int buttonWidth = Math.min(90, (cw - 8) / 3);
        // Right-aligns three buttons with two 4-pixel gaps so the last one ends 16 pixels from the
        // right edge.
        int start = width - 16 - buttonWidth * 3 - 8;
        addRenderableWidget(new FlatActionButton(start, height - 29, buttonWidth, 21, "Padrão visual", b -> {
            // keepWorld is set before choose so the first profile is applied with world protection
            // on.
            keepWorld = true;
            choose(PerformanceProfiles.ALL.getFirst());
        }));
        addRenderableWidget(new FlatActionButton(start + buttonWidth + 4, height - 29, buttonWidth, 21, "Cancelar", b -> onClose()));
        addRenderableWidget(new FlatActionButton(start + 2 * (buttonWidth + 4), height - 29, buttonWidth, 21, "Aplicar", b -> {
            try {
                // Reapplies protection last, so it overrides later edits unless change() has
                // already cleared it. If saving throws, the screen stays open and shows the
                // failure.
                if (protectRequested && keepWorld) {
                    PerformanceProfiles.protectWorld(draft);
                }
                ClientConfigActions.save(draft);
                minecraft.setScreen(parent);
            } catch (IOException failure) {
                status = "Não foi possível salvar.";
            }
        }));
    }

    private void scrollTo(double y) {
        int span = Math.max(1, height - 92);
        // Maps the pointer height on the track (from 48, span height-92) to a scroll index; e.g.
        // height 300, 20 rows, 8 visible: y=152 gives 104/208*12 = 6.
        scroll = Math.clamp((int) Math.round((y - 48) / span * Math.max(0, count() - visible())), 0, Math.max(0, count() - visible()));
        rebuildWidgets();
    }

    @Override
    public boolean mouseClicked(double x, double y, int button) {
        // Only the left button inside the thin track at the right edge, and only when the rows
        // overflow, starts a drag.
        if (button == 0 && count() > visible() && x >= width - 17 && x <= width - 8 && y >= 48 && y < height - 44) {
            draggingScroll = true;
            scrollTo(y);
            return true;
        }
        return super.mouseClicked(x, y, button);
    }

    @Override
    public boolean mouseDragged(double x, double y, int button, double dx, double dy) {
        if (draggingScroll) {
            scrollTo(y);
            return true;
        }
        return super.mouseDragged(x, y, button, dx, dy);
    }

    @Override
    public boolean mouseReleased(double x, double y, int button) {
        if (draggingScroll) {
            draggingScroll = false;
            return true;
        }
        return super.mouseReleased(x, y, button);
    }

    @Override
    public boolean mouseScrolled(double x, double y, double horizontal, double vertical) {
        if (x >= contentX() && y >= 42 && y < height - 40) {
            // Moves two rows per wheel event, using only the sign of the delta, and only over the
            // content column.
            int next = Math.clamp(scroll - (int) Math.signum(vertical) * 2, 0, Math.max(0, count() - visible()));
            if (next != scroll) {
                scroll = next;
                rebuildWidgets();
                return true;
            }
        }
        return super.mouseScrolled(x, y, horizontal, vertical);
    }

    /** Drawn once, by render, under the panels; Screen.render would draw it again over them. */
    @Override
    public void renderBackground(GuiGraphics g, int x, int y, float partial) {
    }

    @Override
    public void render(GuiGraphics g, int x, int y, float partial) {
        // Calls the inherited background directly, since this class's own renderBackground draws
        // nothing.
        super.renderBackground(g, x, y, partial);
        g.fill(8, 8, side() + 8, height - 38, 0x95000000);
        g.fill(contentX() - 4, 38, width - 10, height - 38, 0x85000000);
        g.blit(LogoButton.LOGO, 12, 10, 19, 19, 0.0F, 0.0F, 512, 512, 512, 512);
        g.drawString(font, Language.getInstance().getVisualOrder(font.substrByWidth(ModBrand.title(), side() - 32)), 35, 16, 0xFFFFFF, false);
        super.render(g, x, y, partial);
        // Categories 7 and 8 are never selected, so the marker is drawn only for 0 to 6, using the
        // same row pitch as the buttons.
        if (category < 7) {
            g.fill(9, 39 + category * Math.min(20, Math.max(14, (height - 80) / 10)), 12, 58 + category * Math.min(20, Math.max(14, (height - 80) / 10)), 0xFF82D09F);
        }
        if (category == 0) {
            for (int row = 0; row < visible() && scroll + row < count(); row++) {
                int index = scroll + row;
                // Row indexes match init: protection at 0, import/export at 6, profile
                // descriptions in between.
                String description = index == 0 ? "Escolha o que pode desaparecer." : index == 6 ? "Compartilhe seus ajustes com outras pessoas." : PerformanceProfiles.ALL.get(index - 1).description();
                g.drawString(font, font.plainSubstrByWidth(description, contentWidth() - 12), contentX() + 3, 48 + step() * row + 22, 0xBCC9CC, false);
            }
        } else {
            List<SettingsCatalog.Option> entries = options();
            for (int row = 0; row < visible() && scroll + row < entries.size(); row++) {
                SettingsCatalog.Option option = entries.get(scroll + row);
                if (option.text()) {
                    g.drawString(font, font.plainSubstrByWidth(option.label(), Math.min(120, contentWidth() / 2) - 4), contentX() + 4, 48 + step() * row + 8, 0xFFFFFF, false);
                }
            }
            if (entries.isEmpty()) {
                g.drawString(font, "Nenhuma opção encontrada.", contentX() + 8, 56, 0xBBBBBB, false);
            }
        }
        if (count() > visible()) {
            int top = 48;
            int bottom = height - 44;
            int track = bottom - top;
            // Thumb length is proportional to the visible share, at least 14; e.g. track 208, 8 of
            // 20 rows gives 83, with pos = 48 + 125*scroll/12.
            int thumb = Math.max(14, track * visible() / count());
            int pos = top + (track - thumb) * scroll / Math.max(1, count() - visible());
            g.fill(width - 14, top, width - 11, bottom, 0x88777777);
            g.fill(width - 14, pos, width - 11, pos + thumb, 0xFFC5D0CE);
        }
        // With no pending status, a hint is shown in its place.
        String message = status.isEmpty() ? "Passe o mouse para ver os detalhes." : status;
        g.drawString(font, font.plainSubstrByWidth(message, contentWidth() - 12), contentX() + 3, 36, 0xB5C9BC, false);
    }

    @Override
    public void onClose() {
        minecraft.setScreen(parent);
    }
}
