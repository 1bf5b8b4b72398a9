/*
 * Lets the player export the current settings draft to a profile file, or pick a received profile
 * file and open a preview of what it would change. A click on either file button runs choose,
 * which marks the screen busy, rebuilds the widgets so both file buttons are disabled, and opens
 * ProfileFilePicker. When the picker completes, the result is handled on the client thread. A
 * chosen import file goes through ProfileExchange.importFile into ProfileImportPreviewScreen. An
 * export goes through ProfileExchange.exportFile, or replaceFile after a confirm dialog if the
 * file exists. The outcome is reported in the status text that render draws.
 */
package dev.norrotix;

import java.io.IOException;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Properties;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.ConfirmScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.loading.FMLPaths;

import org.slf4j.LoggerFactory;

public final class ProfileExchangeScreen extends Screen {
    private final PatchConfigScreen parent;
    private final Properties draft;
    /**
     * Message drawn in green under the help text; empty until a file action sets it, and replaced
     * by each later action.
     */
    private String status = "";
    /**
     * True only while a picker is open; init reads it to disable both file buttons, and choose
     * refuses to open a second picker.
     */
    private boolean busy;

    /**
     * Starting folder under the game config directory; after each chosen file it becomes that
     * file's folder, but only for this screen instance.
     */
    private Path lastFolder = FMLPaths.CONFIGDIR.get().resolve("norrotix-perfis").toAbsolutePath();

    public ProfileExchangeScreen(final PatchConfigScreen parent, final Properties settings) {
        super(Component.literal("Compartilhar perfil"));
        this.parent = parent;
        // Entries are copied into a new Properties, so putting or removing keys in the caller's
        // map later does not change what this screen exports or compares.
        this.draft = new Properties();
        this.draft.putAll(settings);
    }

    @Override
    protected void init() {
        int x = 20;
        int w = this.width - 40;
        FlatActionButton load = new FlatActionButton(x, 65, w, 24, "Importar: escolher arquivo...",
            b -> choose(false));
        // init runs again on every rebuildWidgets, so this tracks busy each time the picker opens
        // or closes.
        load.active = !this.busy;
        addRenderableWidget(load);
        FlatActionButton save = new FlatActionButton(x, 100, w, 24, "Exportar: salvar arquivo...",
            b -> choose(true));
        save.active = !this.busy;
        addRenderableWidget(save);
        addRenderableWidget(new FlatActionButton(x, this.height - 30, w, 22, "Voltar", b -> onClose()));
    }

    private void choose(final boolean save) {
        if (this.busy) return;
        try {
            // The folder must exist before the picker suggests it; on failure nothing is marked
            // busy and no picker opens.
            Files.createDirectories(this.lastFolder);
        } catch (IOException failure) {
            this.status = "Não foi possível abrir a pasta de perfis.";
            return;
        }
        // Export suggests a timestamped name in the folder, shaped as
        // perfil-yyyyMMdd-HHmmss.properties; import suggests the folder itself.
        Path suggested = save ? this.lastFolder.resolve("perfil-" + LocalDateTime.now()
            .format(DateTimeFormatter.ofPattern("yyyyMMdd-HHmmss")) + ".properties") : this.lastFolder;
        // Busy is set before the rebuild so the new buttons come up disabled while the picker
        // window is open.
        this.busy = true;
        this.status = "Escolha o arquivo na janela que abriu.";
        rebuildWidgets();
        // The completion may arrive on another thread, so all screen and game state is touched
        // only inside minecraft.execute.
        ProfileFilePicker.choose(save, suggested).whenComplete((file, failure) -> this.minecraft.execute(() -> {
            this.busy = false;
            // If the player has left this screen while the picker was open, the result is dropped
            // and no import or export happens.
            if (this.minecraft.screen != this) return;
            rebuildWidgets();
            if (failure != null) {
                this.status = "Não foi possível abrir o seletor de arquivos.";
                LoggerFactory.getLogger("Lua Performance").warn("Profile file picker failed", failure);
                return;
            }
            if (file == null) {
                this.status = "Seleção cancelada. Nenhum ajuste foi alterado.";
                return;
            }
            this.lastFolder = file.toAbsolutePath().getParent();
            if (!save) {
                try {
                    // The draft is passed with the file, and the result is compared against it in
                    // the preview.
                    Properties imported = ProfileExchange.importFile(file, this.draft);
                    // Cancel in the preview returns here; Importar there goes straight to the
                    // parent settings screen.
                    this.minecraft.setScreen(new ProfileImportPreviewScreen(
                        this, this.parent, file.getFileName().toString(), this.draft, imported));
                } catch (IOException | RuntimeException problem) {
                    this.status = message(problem);
                }
                return;
            }
            if (Files.exists(file)) {
                // An existing file needs confirmation; the dialog's answer decides whether
                // replaceFile is used.
                this.minecraft.setScreen(new ConfirmScreen(confirmed -> {
                    // The dialog replaces this screen, so it is restored first, letting the status
                    // message set below be seen.
                    this.minecraft.setScreen(this);
                    if (confirmed) {
                        export(file, true);
                    } else {
                        this.status = "Exportação cancelada. O arquivo foi mantido.";
                    }
                }, Component.literal("Substituir perfil existente?"), Component.literal(file.getFileName().toString()),
                    Component.literal("Substituir"), Component.literal("Cancelar")));
            } else {
                export(file, false);
            }
        }));
    }

    /**
     * replace is true only after the player confirmed overwriting, and selects replaceFile instead
     * of exportFile.
     */
    private void export(final Path file, final boolean replace) {
        try {
            if (replace) {
                ProfileExchange.replaceFile(file, this.draft);
            } else {
                ProfileExchange.exportFile(file, this.draft);
            }
            this.status = "Perfil salvo: " + file.getFileName() + ". Envie esse arquivo para outra pessoa.";
        } catch (IOException | RuntimeException failure) {
            this.status = message(failure);
        }
    }

    private String message(final Exception failure) {
        // Known file errors get fixed messages; any other failure shows its own message, or a
        // generic one when it has none.
        if (failure instanceof FileAlreadyExistsException) return "Esse arquivo já existe. Escolha outro nome.";
        if (failure instanceof NoSuchFileException) return "Arquivo não encontrado. Selecione novamente.";
        return failure.getMessage() == null ? "Não foi possível acessar esse arquivo." : failure.getMessage();
    }

    /** Drawn once, by render, under the panels; Screen.render would draw it again over them. */
    @Override
    public void renderBackground(final GuiGraphics g, final int x, final int y, final float partial) {
    }

    @Override
    public void render(final GuiGraphics g, final int x, final int y, final float partial) {
        super.renderBackground(g, x, y, partial);
        // Translucent dark panel behind the texts, stopping above the Voltar button row.
        g.fill(12, 12, this.width - 12, this.height - 38, 0xA0000000);
        g.drawCenteredString(this.font, this.title, this.width / 2, 20, 0xFFFFFF);
        g.drawWordWrap(this.font, Component.literal("Escolha um perfil recebido ou salve seus ajustes para compartilhar."),
            20, 39, this.width - 40, 0xC3D0D0);
        g.drawWordWrap(this.font, Component.literal("Exportar inclui os ajustes atuais, mesmo antes de aplicar. "
            + "Após importar, revise e clique em Aplicar."), 20, 137, this.width - 40, 0xC3D0D0);
        g.drawWordWrap(this.font, Component.literal(this.status), 20, 177, this.width - 40,
            0x9BE2BD);
        // Widgets are drawn last, on top of the panel and texts.
        super.render(g, x, y, partial);
    }

    @Override
    public void onClose() {
        // Returns without passing the draft back, so an export or cancelled import leaves the
        // parent's settings unchanged.
        this.minecraft.setScreen(this.parent);
    }
}
