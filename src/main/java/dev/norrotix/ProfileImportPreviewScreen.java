/*
 * Shows the settings an imported profile would change, page by page, before they are handed to the
 * settings screen. The list of changes is computed once in the constructor from the current draft
 * and the imported properties. The page size is derived from the screen height. init builds a
 * label with a before/after tooltip for each change on the current page. render draws the before
 * and after lines under those labels using the same row arithmetic. Buttons and the mouse wheel
 * change the page and rebuild the widgets. Importar only passes the properties to the destination
 * screen; as the on-screen text says, they are written and activated later by Aplicar there.
 */
package dev.norrotix;

import java.util.List;
import java.util.Properties;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class ProfileImportPreviewScreen extends Screen {
    private final Screen back;
    private final PatchConfigScreen destination;
    /**
     * Own copy of the imported entries, handed to the destination only when Importar is clicked.
     */
    private final Properties imported = new Properties();
    private final List<ProfileChanges.Change> changes;
    private final String filename;
    private int page;

    public ProfileImportPreviewScreen(
        final Screen back,
        final PatchConfigScreen destination,
        final String filename,
        final Properties current,
        final Properties imported
    ) {
        super(Component.literal("Prévia da importação"));
        this.back = back;
        this.destination = destination;
        this.filename = filename;
        this.imported.putAll(imported);
        this.changes = ProfileChanges.compare(current, imported);
    }

    private int rows() {
        // Each change takes 44 pixels of height; for example a height of 350 gives (350 - 130) /
        // 44 = 5 rows, and very short screens still get 1.
        return Math.max(1, (this.height - 130) / 44);
    }

    private int pages() {
        // Ceiling division: 12 changes at 5 rows give (12 + 4) / 5 = 3 pages; with no changes
        // there is still 1 page.
        return Math.max(1, (this.changes.size() + rows() - 1) / rows());
    }

    @Override
    protected void init() {
        // A resize can shrink the page count, so the saved page is pulled back into range before
        // rows are built.
        this.page = Math.clamp(this.page, 0, pages() - 1);
        int w = this.width - 32;
        for (int i = this.page * rows(); i < Math.min(this.changes.size(), (this.page + 1) * rows()); i++) {
            ProfileChanges.Change c = this.changes.get(i);
            // Labels start at 78 and render puts that change's two value lines at 96 and 107, so
            // each label sits above its own lines.
            int y = 78 + (i - this.page * rows()) * 44;
            var label = new StringWidget(16, y, w, 16,
                Component.literal(this.font.plainSubstrByWidth(c.label(), w)), this.font)
                .alignLeft();
            label.setTooltip(Tooltip.create(SettingsTooltips.explanation(c.label(),
                "Atual: " + c.before() + "\nDo arquivo: " + c.after() + "\n" + c.help())));
            addRenderableWidget(label);
        }
        // Four buttons share the width with 4-pixel gaps, hence the 12 subtracted and the x
        // offsets of 16, 20, 24 and 28 plus multiples of bw.
        int bw = (w - 12) / 4;
        var prev = new FlatActionButton(16, this.height - 30, bw, 22, "Anterior", b -> {
            this.page--;
            rebuildWidgets();
        });
        // Anterior is off on the first page and Próxima on the last, so page never leaves the
        // range from 0 to pages() - 1 through the buttons.
        prev.active = this.page > 0;
        addRenderableWidget(prev);
        var next = new FlatActionButton(20 + bw, this.height - 30, bw, 22, "Próxima", b -> {
            this.page++;
            rebuildWidgets();
        });
        next.active = this.page + 1 < pages();
        addRenderableWidget(next);
        addRenderableWidget(new FlatActionButton(24 + bw * 2, this.height - 30, bw, 22, "Cancelar",
            b -> onClose()));
        addRenderableWidget(new FlatActionButton(28 + bw * 3, this.height - 30, bw, 22, "Importar", b -> {
            // The destination receives the imported settings and is shown directly, skipping the
            // exchange screen.
            this.destination.profileImported(this.imported);
            this.minecraft.setScreen(this.destination);
        }));
    }

    /** Drawn once, by render, under the panels; Screen.render would draw it again over them. */
    @Override
    public void renderBackground(final GuiGraphics g, final int x, final int y, final float partial) {
    }

    @Override
    public void render(final GuiGraphics g, final int x, final int y, final float partial) {
        super.renderBackground(g, x, y, partial);
        g.fill(8, 8, this.width - 8, this.height - 38, 0xA0000000);
        // Unlike the exchange screen, the widgets are drawn before the header and row texts, so
        // those texts land on top.
        super.render(g, x, y, partial);
        g.drawCenteredString(this.font, this.title, this.width / 2, 14, 0xFFFFFF);
        g.drawCenteredString(this.font, this.font.plainSubstrByWidth(this.filename, this.width - 32),
            this.width / 2, 30, 0xB8C9CE);
        g.drawString(this.font, this.changes.size() + " alteração(ões) em relação aos ajustes atuais da tela.",
            16, 47, 0x9FE3B3, false);
        g.drawString(this.font,
            this.font.plainSubstrByWidth("Importar prepara os ajustes. "
                + "Aplicar no menu principal grava e ativa.", this.width - 32), 16, 62,
            0xB8C9CE, false);
        // The empty notice sits at 91, where the first row's value lines would otherwise start.
        if (this.changes.isEmpty()) {
            g.drawString(this.font, "Esse perfil não muda os ajustes atuais.", 16, 91, 0x9FE3B3, false);
        }
        for (int i = this.page * rows(); i < Math.min(this.changes.size(), (this.page + 1) * rows()); i++) {
            ProfileChanges.Change c = this.changes.get(i);
            int rowY = 96 + (i - this.page * rows()) * 44;
            g.drawString(this.font, this.font.plainSubstrByWidth("Atual: " + c.before(), this.width - 32),
                16, rowY, 0xB8C9CE, false);
            g.drawString(this.font, this.font.plainSubstrByWidth("Do arquivo: " + c.after(), this.width - 32),
                16, rowY + 11, 0xFFD17E, false);
        }
        g.drawCenteredString(this.font, "Página " + (this.page + 1) + " / " + pages(),
            this.width / 2, this.height - 45, 0xB8C9CE);
    }

    @Override
    public boolean mouseScrolled(final double x, final double y, final double h, final double v) {
        // Any wheel movement changes at most one page: scrolling up (positive v) goes back, and
        // the clamp keeps the result in range.
        int next = Math.clamp(this.page - (int) Math.signum(v), 0, pages() - 1);
        if (next != this.page) {
            this.page = next;
            rebuildWidgets();
            return true;
        }
        // At the first or last page the scroll is passed on unchanged to the base screen.
        return super.mouseScrolled(x, y, h, v);
    }

    @Override
    public void onClose() {
        // Cancelling returns to the screen that opened the preview and leaves the destination
        // untouched.
        this.minecraft.setScreen(this.back);
    }
}
