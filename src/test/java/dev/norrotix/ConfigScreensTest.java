/*
 * Opens the mod's config screen, its sub-screens and the pause menu's logo button through the
 * stubbed client, then checks what the screens draw and what reaches luaperformance.properties and
 * the mod's static fields. Helpers find widgets by label or position, click one pixel inside them
 * and type one character at a time, so every check goes through the screens' own mouse and
 * keyboard handling. Edits stay in a draft until Aplicar or Salvar e aplicar; raw file bytes are
 * compared to show that Cancel and refused values write nothing. The config directory and
 * container are shared by all tests, so settings one test saves remain for the next.
 */
package dev.norrotix;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.github.kosmx.bendylib.config.BendyLibConfigScreen;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.event.ScreenEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.example.Example;

/** Drives the mod's screens as a player does, with BendyLib loaded. */
class ConfigScreensTest {
    @TempDir
    static Path config;
    static ModContainer container;
    final Minecraft minecraft = Minecraft.getInstance();

    @BeforeAll
    static void start() {
        System.setProperty("fml.configDir", config.toString());
        // fml.mods makes BendyLib 5.1.1 appear loaded, which the compatibility tab and the
        // Emotecraft-Bendy button rely on.
        System.setProperty("fml.mods", "bendylib@5.1.1");
        // The container is needed to open the config screen through Example.openConfigScreen.
        container = Example.load();
    }

    private static Stream<AbstractWidget> widgets(Screen screen) {
        // Only widget children count; other listeners on the screen are skipped.
        return screen.children().stream().filter(AbstractWidget.class::isInstance).map(AbstractWidget.class::cast);
    }

    private static AbstractWidget widget(Screen screen, Predicate<AbstractWidget> which) {
        // Throws NoSuchElementException when nothing matches, so a missing widget fails the test
        // where it is looked up.
        return widgets(screen).filter(which).findFirst().orElseThrow();
    }

    private static AbstractWidget labelled(Screen screen, String label) {
        // Matches the whole message text exactly, so toggles must be named with their current
        // state, as in "…: Sim".
        return widget(screen, w -> w.getMessage().getString().equals(label));
    }

    private static void press(Screen screen, AbstractWidget widget) {
        // Clicks one pixel inside the top-left corner with the left button and requires the screen
        // to report the click handled.
        assertTrue(screen.mouseClicked(widget.getX() + 1, widget.getY() + 1, 0));
    }

    private static void press(Screen screen, String label) {
        press(screen, labelled(screen, label));
    }

    private static void type(Screen screen, AbstractWidget box, String text) {
        // Clicking the box first gives it focus; each character is then sent with no modifiers and
        // must be accepted.
        press(screen, box);
        text.chars().forEach(c -> assertTrue(screen.charTyped((char) c, 0)));
    }

    private static void search(Screen screen, String text) {
        // The search field is found by its message, "Buscar opções".
        type(screen, widget(screen, w -> w.getMessage().getString().equals("Buscar opções")), text);
    }

    /** The option rows of the config screen's list (right of the category column, above the bottom buttons). */
    private static List<String> rows(Screen screen) {
        // x > 100 leaves out the category column, and y from 48 up to 40 above the bottom leaves
        // out the header and the buttons; each row's message becomes its entry.
        return widgets(screen).filter(w -> w.getX() > 100 && w.getY() >= 48 && w.getY() < screen.height - 40)
                .map(w -> w.getMessage().getString()).toList();
    }

    private static String label(String key) {
        // Fails with NoSuchElementException for a key the catalog does not hold.
        return SettingsCatalog.ALL.stream().filter(o -> o.key().equals(key)).findFirst().orElseThrow().label();
    }

    private static List<String> labels(List<SettingsCatalog.Option> options, int from, int count) {
        // The labels of count options starting at index from, the window of rows visible after
        // scrolling.
        return options.stream().skip(from).limit(count).map(SettingsCatalog.Option::label).toList();
    }

    /** The text a render of the screen draws; the menu background is drawn once, under all else. */
    private static List<String> drawn(Screen screen) {
        // Text goes into both lists; drawing also gets fill colours and blitted textures, so the
        // place of the menu background among them can be checked.
        List<String> text = new ArrayList<>();
        List<Object> drawing = new ArrayList<>();
        screen.render(new GuiGraphics() {
            @Override
            public int drawString(Font font, String line, int x, int y, int color, boolean shadow) {
                text.add(line);
                drawing.add(line);
                return x;
            }

            @Override
            public void fill(int x1, int y1, int x2, int y2, int color) {
                drawing.add(color);
            }

            @Override
            public void blit(ResourceLocation texture, int x, int y, int width, int height, float u, float v,
                    int uWidth, int vHeight, int textureWidth, int textureHeight) {
                drawing.add(texture);
            }
        }, 0, 0, 0);
        // lastIndexOf equal to 0 means the background is the first thing drawn and is not drawn
        // again later; the drawing list is printed on failure.
        assertEquals(0, drawing.lastIndexOf(Screen.MENU_BACKGROUND), drawing::toString);
        return text;
    }

    private static byte[] file() throws IOException {
        // Raw bytes, so a before-and-after comparison catches any rewrite even when the properties
        // would parse the same.
        return Files.readAllBytes(config.resolve("luaperformance.properties"));
    }

    private static Properties saved() throws IOException {
        // Parsed view of the saved file for checking single keys.
        Properties properties = new Properties();
        try (InputStream input = Files.newInputStream(config.resolve("luaperformance.properties"))) {
            properties.load(input);
        }
        return properties;
    }

    @Test
    void cancelReturnsToThePauseMenuAndWritesNothing() throws IOException {
        // The pause menu's logo button is the way into the config screen here.
        minecraft.setScreen(new PauseScreen(true));
        Screen pause = minecraft.screen;
        press(pause, widget(pause, LogoButton.class::isInstance));
        Screen screen = minecraft.screen;
        // Bytes are taken after the config screen is open, so only what Cancel does is compared.
        byte[] before = file();
        press(screen, "Geral");
        // Pressing the first row of Geral changes the draft, which Cancel must discard.
        press(screen, rows(screen).getFirst());
        press(screen, "Cancelar");
        // Cancel returns to the very pause screen instance it came from.
        assertSame(pause, minecraft.screen);
        assertArrayEquals(before, file());
    }

    private static AbstractWidget logo(Screen pause, Button... buttons) {
        List<GuiEventListener> listeners = new ArrayList<>(List.of(buttons));
        // Posts the pause screen's post-init event with the given buttons; PauseMenuAccess.add
        // adds its logo through listeners::add, so the logo is the last listener.
        PauseMenuAccess.add(new ScreenEvent.Init.Post(pause, listeners, listeners::add, listeners::remove));
        return (AbstractWidget) listeners.getLast();
    }

    private static Button button(int x, int y, int width) {
        // A 20-high button labelled "Mod"; only its bounds matter for placing the logo.
        return Button.builder(Component.literal("Mod"), b -> { }).bounds(x, y, width, 20).build();
    }

    @Test
    void withoutReportBugsTheLogoJoinsTheWideRightButtonNearestTheMiddle() {
        minecraft.setScreen(new PauseScreen(false));
        Screen pause = minecraft.screen;
        // The right column of buttons starts at width / 2 + 4.
        int middle = pause.width / 2 + 4;
        // Four candidates: a wide right button near the top, a wide right button at height / 2 -
        // 10, a narrow 40-wide one and a wide one on the left; only the second is wide, on the
        // right and nearest the middle.
        AbstractWidget logo = logo(pause, button(middle, 20, 98), button(middle, pause.height / 2 - 10, 98),
                button(middle, pause.height / 2, 40), button(20, pause.height / 2, 98));
        // The logo sits 6 pixels after the 98-wide button, at middle + 104, on that button's row.
        assertEquals(List.of(middle + 104, pause.height / 2 - 10), List.of(logo.getX(), logo.getY()));
        // Here the only button starts at width - 100, where the logo would begin at width + 4,
        // past the right edge; it goes to width - 28, y 8 instead.
        logo = logo(pause, button(pause.width - 100, pause.height / 2, 98));
        assertEquals(List.of(pause.width - 28, 8), List.of(logo.getX(), logo.getY()));
    }

    @Test
    void categoriesSearchAndScrollingMoveTheOptionList() {
        // With null as parent, closing this screen leaves no screen open.
        Screen screen = Example.openConfigScreen(container, null);
        press(screen, "Partículas");
        // find(3, "") gives the full option list of Partículas, the category just chosen, and the
        // screen shows seven rows of it.
        List<SettingsCatalog.Option> particles = OptionSearch.find(3, "");
        assertEquals(labels(particles, 0, 7), rows(screen));
        // The query without the accent yields the same rows as OptionSearch.find(0, "Partículas"),
        // so the search ignores accents.
        search(screen, "particulas");
        List<SettingsCatalog.Option> found = OptionSearch.find(0, "Partículas");
        assertEquals(labels(found, 0, 7), rows(screen));
        // A query with no match empties the list and draws the empty-state line.
        search(screen, "zzz");
        assertEquals(List.of(), rows(screen));
        assertTrue(drawn(screen).contains("Nenhuma opção encontrada."));
        // Choosing the category again brings back its full list, on which scrolling is then
        // checked.
        press(screen, "Partículas");
        // One notch down (delta -1) moves the list by two rows, to index 2.
        assertTrue(screen.mouseScrolled(200, 100, 0, -1));
        assertEquals(labels(particles, 2, 7), rows(screen));
        // A click near the bottom right of the list jumps to its last seven rows.
        assertTrue(screen.mouseClicked(screen.width - 12, screen.height - 45, 0));
        assertEquals(labels(particles, particles.size() - 7, 7), rows(screen));
    }

    @Test
    void appliedEditsReachTheFileAndRefusedModuleValuesWriteNothing() throws IOException {
        // With a level present, applying triggers a renderer rebuild, counted by
        // levelRenderer.rebuilds().
        minecraft.level = new ClientLevel();
        int rebuilds = minecraft.levelRenderer.rebuilds();
        Screen screen = Example.openConfigScreen(container, null);
        search(screen, "mcef");
        // Remembering the current value lets the check expect its opposite, whatever earlier tests
        // saved.
        boolean limit = NorroTix.mcefUploadLimit;
        press(screen, label("mcefUploadLimit"));
        AbstractWidget slider = labelled(screen, label("mcefUploadFps"));
        // Grabs the slider at its right end, then drags it to x = -50, well left of its start, so
        // the value ends at its minimum, 1.
        assertTrue(screen.mouseClicked(slider.getX() + slider.getWidth() - 1, slider.getY() + 1, 0));
        assertTrue(screen.mouseDragged(-50, slider.getY() + 1, 0, -400, 0));
        // Switching category and searching again keeps the edits already in the draft.
        press(screen, "Máquinas");
        search(screen, "hiddenBlocks");
        // The EditBox right of x = 200 is the hiddenBlocks value field, not the search box.
        type(screen, widget(screen, w -> w instanceof EditBox && w.getX() > 200), "minecraft:stone");
        press(screen, "Aplicar");
        // Opened with a null parent, applying closes to no screen.
        assertNull(minecraft.screen);
        Properties saved = saved();
        assertEquals(String.valueOf(!limit), saved.getProperty("mcefUploadLimit"));
        assertEquals("1", saved.getProperty("mcefUploadFps"));
        assertEquals("minecraft:stone", saved.getProperty("hiddenBlocks"));
        // Any hand edit turns the selected profile into custom.
        assertEquals("custom", saved.getProperty("selectedProfile"));
        assertEquals(!limit, NorroTix.mcefUploadLimit);
        assertEquals(1, NorroTix.mcefUploadFps);
        // Exactly one rebuild for the whole apply, though three settings changed.
        assertEquals(rebuilds + 1, minecraft.levelRenderer.rebuilds());

        screen = Example.openConfigScreen(container, null);
        search(screen, "pcPotions");
        // pcPotions refuses "X", so applying must keep the screen open, draw the failure message
        // and leave the file byte for byte as it was.
        type(screen, labelled(screen, label("pcPotions")), "X");
        byte[] before = file();
        press(screen, "Aplicar");
        assertSame(screen, minecraft.screen);
        assertTrue(drawn(screen).contains("Não foi possível salvar."));
        assertArrayEquals(before, file());
        // Cleared so later tests run without a world.
        minecraft.level = null;
    }

    @Test
    void profilesAndProtectionSetTheDraftWhichOnlyApplyWrites() throws IOException {
        Screen screen = Example.openConfigScreen(container, null);
        byte[] before = file();
        // Choosing a profile only changes the draft; the file stays the same until Aplicar.
        press(screen, "Mais desempenho");
        assertArrayEquals(before, file());
        press(screen, "Aplicar");
        Properties saved = saved();
        // Values the fast profile sets, saved along with selectedProfile "fast".
        assertEquals("60", saved.getProperty("particlePercent"));
        assertEquals("512", saved.getProperty("particleSpawnLimit"));
        assertEquals("true", saved.getProperty("blockEntityCulling"));
        assertEquals("48", saved.getProperty("blockEntityDistance"));
        assertEquals("true", saved.getProperty("simpleBackpackGui"));
        assertEquals("fast", saved.getProperty("selectedProfile"));

        screen = Example.openConfigScreen(container, null);
        // The button is named after its current state; pressing it saves keepWorldVisible true and
        // blockEntityCulling false, while particlePercent keeps the profile's 60.
        press(screen, "Manter blocos e máquinas: Permitir cortes");
        press(screen, "Aplicar");
        saved = saved();
        assertEquals("false", saved.getProperty("blockEntityCulling"));
        assertEquals("true", saved.getProperty("keepWorldVisible"));
        assertEquals("60", saved.getProperty("particlePercent"));

        screen = Example.openConfigScreen(container, null);
        // Pressing it again, now labelled Visíveis, brings blockEntityCulling back to true.
        press(screen, "Manter blocos e máquinas: Visíveis");
        press(screen, "Aplicar");
        assertEquals("true", saved().getProperty("blockEntityCulling"));

        screen = Example.openConfigScreen(container, null);
        press(screen, "Padrão visual");
        press(screen, "Aplicar");
        saved = saved();
        assertEquals("visual", saved.getProperty("selectedProfile"));
        assertEquals("100", saved.getProperty("particlePercent"));
        assertEquals("true", saved.getProperty("keepWorldVisible"));
    }

    @Test
    void profilesAreExportedAndImportedThroughThePreview() throws IOException {
        Screen screen = Example.openConfigScreen(container, null);
        assertTrue(screen.mouseScrolled(200, 100, 0, -1));
        press(screen, "Importar / exportar perfil");
        Screen exchange = minecraft.screen;
        assertInstanceOf(ProfileExchangeScreen.class, exchange);
        // Both file buttons must exist; drawn also checks that the exchange screen draws its
        // background once, first.
        labelled(exchange, "Exportar: salvar arquivo...");
        labelled(exchange, "Importar: escolher arquivo...");
        drawn(exchange);
        // What ProfileExchangeScreen does with the path ProfileFilePicker returns:
        Path file = config.resolve("perfil.properties");
        Properties shared = NorroTix.snapshot();
        shared.setProperty("hideSmoke", "true");
        ProfileExchange.exportFile(file, shared);
        Properties written = new Properties();
        try (InputStream input = Files.newInputStream(file)) {
            written.load(input);
        }
        // Exported files carry format marker 1, every catalog key, selectedProfile and
        // keepWorldVisible.
        assertEquals("1", written.getProperty("norrotixProfileFormat"));
        assertTrue(SettingsCatalog.ALL.stream().allMatch(o -> written.containsKey(o.key())));
        assertTrue(written.containsKey("selectedProfile") && written.containsKey("keepWorldVisible"));
        // exportFile refuses an existing file; replaceFile overwrites it, here adding
        // hideExplosions.
        assertThrows(FileAlreadyExistsException.class, () -> ProfileExchange.exportFile(file, shared));
        shared.setProperty("hideExplosions", "true");
        ProfileExchange.replaceFile(file, shared);

        // The preview compares the file against the current settings.
        Properties current = NorroTix.snapshot();
        minecraft.setScreen(new ProfileImportPreviewScreen(exchange, (PatchConfigScreen) screen,
                file.getFileName().toString(), current, ProfileExchange.importFile(file, current)));
        List<String> preview = drawn(minecraft.screen);
        // Only settings that differ get a labelled row, here hideExplosions and hideSmoke, sorted
        // by label.
        assertEquals(List.of(label("hideExplosions"), label("hideSmoke")), widgets(minecraft.screen)
                .filter(StringWidget.class::isInstance).map(w -> w.getMessage().getString()).sorted().toList());
        assertTrue(preview.contains("Atual: Desligado") && preview.contains("Do arquivo: Ligado"));
        // Importing returns to the config screen with the values in its draft; only Aplicar writes
        // them.
        press(minecraft.screen, "Importar");
        assertSame(screen, minecraft.screen);
        assertTrue(drawn(screen).contains("Perfil importado. Revise e clique em Aplicar."));
        press(screen, "Aplicar");
        assertEquals("true", saved().getProperty("hideSmoke"));
        assertEquals("true", saved().getProperty("hideExplosions"));
    }

    @Test
    void interfaceGroupRowsCycleAndTheirJsonIsApplied() throws IOException {
        // Seeds the saved groups JSON with the hotbar element's enabled value "AUTO" in pass 1
        // before opening the screen.
        Properties settings = NorroTix.snapshot();
        settings.setProperty("gnetumGroups",
                "{\"mapVanillaElements\":{\"minecraft:hotbar\":{\"enabled\":{\"value\":\"AUTO\"},\"pass\":1}}}");
        NorroTix.save(settings);
        Screen screen = Example.openConfigScreen(container, null);
        press(screen, "Menus");
        search(screen, "grupos da interface");
        press(screen, "Configurar grupos da interface");
        Screen groups = minecraft.screen;
        assertInstanceOf(InterfaceGroupsScreen.class, groups);
        drawn(groups);
        // The enabled state cycles Automático, Reutilizar, then a third state saved as "OFF";
        // pressing Grupo 1 moves the pass to 2.
        press(groups, "hotbar: Automático");
        press(groups, "hotbar: Reutilizar");
        press(groups, "Grupo 1");
        // Voltar returns to the config screen with the group edits in its draft, and Aplicar
        // writes them as JSON.
        press(groups, "Voltar");
        assertSame(screen, minecraft.screen);
        press(screen, "Aplicar");
        JsonObject hotbar = JsonParser.parseString(saved().getProperty("gnetumGroups")).getAsJsonObject()
                .getAsJsonObject("mapVanillaElements").getAsJsonObject("minecraft:hotbar");
        assertEquals("OFF", hotbar.getAsJsonObject("enabled").get("value").getAsString());
        assertEquals(2, hotbar.get("pass").getAsInt());
    }

    @Test
    void compatibilityTabsListModsAndModulesPageByPage() {
        Screen screen = Example.openConfigScreen(container, null);
        press(screen, "Compatibilidade");
        Screen dependencies = minecraft.screen;
        assertInstanceOf(DependenciesScreen.class, dependencies);
        // The first page lists JEI, which the drawn text shows as not installed.
        labelled(dependencies, "JEI 19.32 / 19.51 — carregamento manual");
        assertTrue(drawn(dependencies).contains("Não instalado"));
        // BendyLib is on the next page, shown installed with the version given by fml.mods in its
        // tooltip.
        press(dependencies, "Próxima");
        AbstractWidget bendy = labelled(dependencies, "BendyLib 5.1.1 — incluída");
        assertTrue(bendy.getTooltip().toCharSequence(Minecraft.getInstance()).stream()
                .map(FormattedCharSequence::text).anyMatch(line -> line.contains("Carregado, versão 5.1.1")));
        assertTrue(drawn(dependencies).contains("Instalado"));
        press(dependencies, "Anterior");
        labelled(dependencies, "JEI 19.32 / 19.51 — carregamento manual");
        // The tabs switch the list in place; each starts with the first entry of its catalog.
        press(dependencies, "Otimização");
        labelled(dependencies, OptimizationMods.ALL.getFirst().name());
        press(dependencies, "Módulos internos");
        labelled(dependencies, BuiltinModuleStatus.ALL.getFirst().name());
        assertTrue(drawn(dependencies).contains(BuiltinModuleStatus.state(BuiltinModuleStatus.ALL.getFirst())));
        press(dependencies, "Voltar");
        assertSame(screen, minecraft.screen);
        // With BendyLib present, this button opens BendyLib's own config screen.
        press(screen, "Emotecraft-Bendy");
        assertInstanceOf(BendyLibConfigScreen.class, minecraft.screen);
    }

    @Test
    void configAndCompatibilityScreensLoadWithoutBendyLib() {
        ClassLoader game = getClass().getClassLoader();
        // Any dev.norrotix class whose name ends in Screen is defined again by this loader from
        // the same bytes, so its references resolve here first; every BendyLib class is refused.
        ClassLoader withoutBendyLib = new ClassLoader(game) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                if (name.startsWith("io.github.kosmx.bendylib.")) throw new ClassNotFoundException(name);
                // All other classes come from the game loader as usual.
                if (!name.endsWith("Screen") || !name.startsWith("dev.norrotix.")) return super.loadClass(name, resolve);
                try (InputStream bytes = game.getResourceAsStream(name.replace('.', '/') + ".class")) {
                    byte[] code = bytes.readAllBytes();
                    return defineClass(name, code, 0, code.length);
                } catch (IOException failure) {
                    throw new ClassNotFoundException(name, failure);
                }
            }
        };
        for (Class<?> screen : List.of(PatchConfigScreen.class, DependenciesScreen.class)) {
            // Initialising the copies must not need BendyLib, or Class.forName throws.
            assertDoesNotThrow(() -> Class.forName(screen.getName(), true, withoutBendyLib));
        }
    }

    @Test
    void detailedSettingsOpenFromTheConfigScreenAndSaveThere() throws IOException {
        Screen screen = Example.openConfigScreen(container, null);
        press(screen, "Ajustes detalhados");
        Screen detailed = minecraft.screen;
        assertInstanceOf(AdvancedConfigScreen.class, detailed);
        // The button of the selected tab turns inactive.
        press(detailed, "Vídeos");
        assertFalse(labelled(detailed, "Vídeos").active);
        // The › and ‹ buttons page through the tab; after one step the page line starts with
        // "Página 2".
        press(detailed, "›");
        assertTrue(drawn(detailed).stream().anyMatch(line -> line.startsWith("Página 2")));
        press(detailed, "‹");
        SettingsCatalog.Option option = SettingsCatalog.ALL.stream().filter(o -> o.key().equals("waterAsyncVolume"))
                .findFirst().orElseThrow();
        // waterAsyncVolume shows Sim at first; one press flips it, and Restaurar padrões sets it
        // back to Sim.
        press(detailed, option.label() + ": Sim");
        press(detailed, "Restaurar padrões");
        labelled(detailed, option.label() + ": Sim");
        byte[] before = file();
        // Cancel returns to the config screen and writes nothing.
        press(detailed, "Cancelar");
        assertSame(screen, minecraft.screen);
        assertArrayEquals(before, file());

        press(screen, "Ajustes detalhados");
        detailed = minecraft.screen;
        press(detailed, "Vídeos");
        press(detailed, option.label() + ": Sim");
        // Saving from the detailed screen writes the file itself, returns to the config screen
        // with a confirmation and marks the profile custom.
        press(detailed, "Salvar e aplicar");
        assertSame(screen, minecraft.screen);
        assertTrue(drawn(screen).contains("Ajustes salvos."));
        assertEquals("false", saved().getProperty(option.key()));
        assertEquals("custom", saved().getProperty("selectedProfile"));
    }
}
