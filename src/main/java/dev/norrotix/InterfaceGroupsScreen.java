/*
 * Lets the user edit, page by page, the per-element settings stored as JSON in the draft property
 * gnetumGroups. The constructor parses that JSON once and makes a row for each object-valued
 * element under three fixed categories. Each row points into the parsed tree, so button clicks
 * change that tree directly. init lays out one page of rows, each with a mode toggle and a group
 * button, plus paging and back buttons; every click calls rebuildWidgets so the labels show the
 * new values. onClose writes the tree back into the draft as text and returns to the parent
 * screen.
 */
package dev.norrotix;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class InterfaceGroupsScreen extends Screen {
    /**
     * value is the element's object inside groups itself, so writes through it reach what onClose
     * saves.
     */
    private record Row(String category, String id, JsonObject value) {}
    private final Screen parent;
    private final Properties draft;
    private final JsonObject groups;
    private final List<Row> rows = new ArrayList<>();
    /**
     * Zero-based page index; init clamps it after a resize changes the rows per page.
     */
    private int page;

    public InterfaceGroupsScreen(Screen parent, Properties draft) {
        super(Component.literal("Grupos da interface"));
        this.parent = parent;
        this.draft = draft;
        JsonObject parsed;
        try {
            parsed = JsonParser.parseString(draft.getProperty("gnetumGroups", "{}")).getAsJsonObject();
        } catch (RuntimeException invalid) {
            // Text that is not JSON, or not a JSON object, makes getAsJsonObject or the parser
            // throw, so the screen opens with no rows.
            parsed = new JsonObject();
        }
        groups = parsed;
        // Rows follow this category order and are sorted by key within each category; a missing
        // category or a non-object entry adds no row.
        for (String category : List.of("mapVanillaElements", "mapModdedElementsPre", "mapModdedElementsPost")) {
            if (!groups.has(category) || !groups.get(category).isJsonObject()) continue;
            groups.getAsJsonObject(category).entrySet().stream().sorted(Map.Entry.comparingByKey())
                    .forEach(e -> {
                        if (e.getValue().isJsonObject()) rows.add(new Row(category, e.getKey(), e.getValue().getAsJsonObject()));
                    });
        }
    }

    private int visible() {
        // Rows per page, at least one: a height of 240 gives (240 - 105) / 26 = 5.
        return Math.max(1, (this.height - 105) / 26);
    }

    @Override
    protected void init() {
        int x = 14, w = this.width - 28, n = visible();
        // With 12 rows and 5 per page the last page is 11 / 5 = 2; with no rows, -1 / 5 truncates
        // to 0.
        page = Math.clamp(page, 0, Math.max(0, (rows.size() - 1) / n));
        for (int i = page * n; i < Math.min(rows.size(), (page + 1) * n); i++) {
            Row row = rows.get(i);
            int y = 54 + (i - page * n) * 26;
            JsonObject setting = row.value();
            JsonObject enabled = setting.has("enabled") && setting.get("enabled").isJsonObject() ? setting.getAsJsonObject("enabled") : new JsonObject();
            // Attaches the possibly new enabled object so the toggle's write lands in the saved
            // tree.
            setting.add("enabled", enabled);
            // A missing value reads as AUTO; an unknown value shows as Automático and the next
            // click sets AUTO.
            String mode = enabled.has("value") ? enabled.get("value").getAsString() : "AUTO";
            String state = mode.equals("OFF") ? "Sempre atualizar" : mode.equals("ON") ? "Reutilizar" : "Autom\u00e1tico";
            FlatActionButton toggle = new FlatActionButton(x, y, Math.max(80, w - 88), 22, label(row.id()) + ": " + state, b -> {
                // Cycles AUTO, ON, OFF, then back to AUTO; the lambda holds the mode from this
                // build, so each click rebuilds.
                enabled.addProperty("value", mode.equals("AUTO") ? "ON" : mode.equals("ON") ? "OFF" : "AUTO");
                rebuildWidgets();
            });
            toggle.setTooltip(Tooltip.create(SettingsTooltips.explanation(label(row.id()), "Afeta: " + category(row.category()) + ". ID: " + row.id() + "\nBenef\u00edcio: Reutilizar pode reduzir atualiza\u00e7\u00f5es do desenho deste elemento.\nObserve: Sempre atualizar mant\u00e9m o desenho em todo quadro; n\u00e3o muda teclado, mouse ou ticks. Altera\u00e7\u00f5es ficam na pr\u00e9via at\u00e9 aplicar no painel anterior.")));
            addRenderableWidget(toggle);
            // A stored pass is clamped to 1..10; a missing one means 1.
            int pass = setting.has("pass") ? Math.clamp(setting.get("pass").getAsInt(), 1, 10) : 1, passes = VisualConfig.number(draft, "gnetumPasses", 3, 2, 10);
            FlatActionButton group = new FlatActionButton(x + w - 82, y, 82, 22, "Grupo " + pass, b -> {
                // Wraps to 1 once pass reaches passes: with 3 passes it goes 1, 2, 3, 1, and a
                // stored 7 goes to 1.
                setting.addProperty("pass", pass >= passes ? 1 : pass + 1);
                rebuildWidgets();
            });
            group.setTooltip(Tooltip.create(Component.literal("Distribui este elemento entre os grupos de atualiza\u00e7\u00e3o. N\u00e3o altera a ordem original dos eventos.")));
            addRenderableWidget(group);
        }
        // Three equal buttons with 4-pixel gaps fill the width w.
        int bw = (w - 8) / 3;
        FlatActionButton prev = new FlatActionButton(x, this.height - 32, bw, 22, "Anterior", b -> { page--; rebuildWidgets(); });
        prev.active = page > 0;
        addRenderableWidget(prev);
        addRenderableWidget(new FlatActionButton(x + bw + 4, this.height - 32, bw, 22, "Voltar", b -> onClose()));
        FlatActionButton next = new FlatActionButton(x + 2 * (bw + 4), this.height - 32, bw, 22, "Pr\u00f3xima", b -> { page++; rebuildWidgets(); });
        // With 12 rows, 5 per page, on page 2: 15 < 12 is false, so Próxima is disabled.
        next.active = (page + 1) * n < rows.size();
        addRenderableWidget(next);
    }

    /**
     * Removes both prefixes anywhere in the id and turns underscores into spaces, so
     * minecraft:boss_bar becomes boss bar.
     */
    private String label(String id) { return id.replace("minecraft:", "").replace("gnetum:", "").replace('_', ' '); }
    /**
     * Any id other than the first two falls to the last label.
     */
    private String category(String id) { return id.equals("mapVanillaElements") ? "Elementos do jogo" : id.equals("mapModdedElementsPre") ? "Mods antes do HUD" : "Mods depois do HUD"; }

    /** Drawn once, by render, under the panels; Screen.render would draw it again over them. */
    @Override
    public void renderBackground(GuiGraphics g, int x, int y, float partial) {
    }

    @Override
    public void render(GuiGraphics g, int x, int y, float partial) {
        // Calls the inherited background, since this class's own override draws nothing.
        super.renderBackground(g, x, y, partial);
        g.fill(8, 8, this.width - 8, this.height - 40, 0x90000000);
        super.render(g, x, y, partial);
        g.drawCenteredString(this.font, this.title, this.width / 2, 14, 0xFFFFFF);
        g.drawCenteredString(this.font, "Os grupos repartem o desenho da interface entre quadros.", this.width / 2, 30, 0xB8C9CE);
        if (rows.isEmpty()) g.drawCenteredString(this.font, "Entre em um mundo para descobrir os elementos da interface.", this.width / 2, 65, 0xFFCA78);
    }

    @Override
    public void onClose() {
        // Changes go only into the draft, and the profile is marked custom even when nothing was
        // edited.
        draft.setProperty("gnetumGroups", groups.toString());
        draft.setProperty("selectedProfile", "custom");
        this.minecraft.setScreen(parent);
    }
}
