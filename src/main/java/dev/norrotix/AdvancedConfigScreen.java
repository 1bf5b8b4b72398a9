/*
 * Edits a private copy of the settings in a tabbed, paged form and writes it out only when the
 * player saves. Each tab or page change sets tab and page and calls rebuildWidgets, which reruns
 * init to lay out the tab buttons, the current page's option widgets, the paging arrows and the
 * bottom actions. Every widget writes straight into draft, so switching tabs or pages keeps
 * unsaved edits, while Cancel returns to the parent and discards them.
 */
package dev.norrotix;

import java.io.IOException;
import java.util.List;
import java.util.Properties;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** Tabbed, paged detailed settings without a fixed all-options scroll list. */
public final class AdvancedConfigScreen extends Screen {
  private final Screen parent;
  private final Properties draft = new Properties();
  private int tab;
  private int page;
  private String status = "Iris: algumas mudanças exigem reinício.";

  public AdvancedConfigScreen(Screen parent) {
    this(parent, NorroTix.snapshot());
  }

  public AdvancedConfigScreen(Screen parent, Properties initial) {
    super(ModBrand.title().append(Component.literal(" — Ajustes detalhados")));
    this.parent = parent;
    // putAll copies the entries, so edits here leave the caller's Properties untouched until save.
    draft.putAll(initial);
  }

  @Override
  protected void init() {
    int gap = 4;
    // Three tabs per row share at most 520 pixels: at width 400 the span is 360, so each tab is
    // (360 - 8) / 3 = 117 wide, never under 60, and left = (400 - 359) / 2 = 20 centres the row.
    int tabWidth = Math.max(60, (Math.min(width - 40, 520) - gap * 2) / 3);
    int left = (width - (tabWidth * 3 + gap * 2)) / 2;
    for (int i = 0; i < SettingsCatalog.TABS.length; i++) {
      int selected = i;
      Button button = Button.builder(Component.literal(SettingsCatalog.TABS[i]), b -> {
        tab = selected;
        page = 0;
        rebuildWidgets();
      }).bounds(left + (i % 3) * (tabWidth + gap), 28 + (i / 3) * 24, tabWidth, 20).build();
      // The current tab's button is disabled to mark it as selected.
      button.active = i != tab;
      addRenderableWidget(button);
    }

    List<SettingsCatalog.Option> options = SettingsCatalog.ALL.stream()
        .filter(o -> o.tab() == tab).toList();
    // Counts the rows that fit between header and footer at 26 pixels each: height 300 gives 152 /
    // 26 = 5 rows, so 12 options need (12 + 4) / 5 = 3 pages.
    int rows = Math.max(1, (height - 148) / 26);
    int pages = Math.max(1, (options.size() + rows - 1) / rows);
    // Pulls page back in range when a resize leaves fewer pages than before.
    page = Math.min(page, pages - 1);
    int rowWidth = Math.min(width - 40, 520);
    int x = (width - rowWidth) / 2;
    for (int i = page * rows; i < Math.min(options.size(), (page + 1) * rows); i++) {
      SettingsCatalog.Option option = options.get(i);
      int y = 82 + (i - page * rows) * 26;
      if (option.text()) {
        EditBox box = new EditBox(font, x, y, rowWidth, 20, Component.literal(option.label()));
        box.setHint(Component.literal(option.label()));
        box.setMaxLength(4096);
        box.setValue(draft.getProperty(option.key(), option.initial()));
        // Every keystroke is stored, so the text survives a page or tab switch.
        box.setResponder(text -> draft.setProperty(option.key(), text));
        box.setTooltip(Tooltip.create(SettingsTooltips.option(option)));
        addRenderableWidget(box);
      } else if (option.toggle()) {
        Button button = Button.builder(toggleText(option), b -> {
          // Flips the stored value rather than a local flag, so the label always matches draft;
          // anything but "true" counts as off.
          boolean enabled = !Boolean.parseBoolean(draft.getProperty(option.key(), option.initial()));
          draft.setProperty(option.key(), "" + enabled);
          b.setMessage(toggleText(option));
        }).bounds(x, y, rowWidth, 20).build();
        if (!option.help().isEmpty()) {
          button.setTooltip(Tooltip.create(SettingsTooltips.option(option)));
        }
        addRenderableWidget(button);
      } else {
        int minimum = OptionSearch.minimum(option);
        int value = VisualConfig.number(
            draft,
            option.key(),
            Integer.parseInt(option.initial()),
            minimum,
            option.maximum()
        );
        AbstractSliderButton slider = new AbstractSliderButton(
            x, y, rowWidth, 20,
            Component.literal(option.label() + ": " + value),
            (double) (value - minimum) / (option.maximum() - minimum)
        ) {
          @Override
          protected void updateMessage() {
            // Here value is the slider's own fraction field, which shadows the local int; it is
            // mapped back to a whole number, so 0.5 over 0 to 16 shows 8.
            setMessage(Component.literal(option.label() + ": " + (minimum + Math.round(value * (option.maximum() - minimum)))));
          }

          @Override
          protected void applyValue() {
            // The same mapping is stored on each change, so draft always holds an integer string.
            draft.setProperty(
                option.key(),
                "" + (minimum + Math.round(value * (option.maximum() - minimum)))
            );
          }
        };
        slider.setTooltip(Tooltip.create(SettingsTooltips.option(option)));
        addRenderableWidget(slider);
      }
    }

    Button previous = addRenderableWidget(Button.builder(Component.literal("‹"), b -> {
      page--;
      rebuildWidgets();
    }).bounds(x, height - 61, 40, 20).build());
    // The arrows are disabled at the first and last page, so they never move page outside 0 to
    // pages - 1.
    previous.active = page > 0;
    Button next = addRenderableWidget(Button.builder(Component.literal("›"), b -> {
      page++;
      rebuildWidgets();
    }).bounds(x + rowWidth - 40, height - 61, 40, 20).build());
    next.active = page + 1 < pages;

    int buttonWidth = Math.min(140, (width - 48) / 3);
    addRenderableWidget(Button.builder(Component.literal("Restaurar padrões"), b -> {
      // Resets options of every tab, not just the shown one, and only in draft until saved.
      for (SettingsCatalog.Option o : SettingsCatalog.ALL) {
        draft.setProperty(o.key(), o.initial());
      }
      rebuildWidgets();
    }).bounds((width - buttonWidth * 3 - 8) / 2, height - 30, buttonWidth, 20).build());
    addRenderableWidget(Button.builder(Component.literal("Cancelar"), b -> onClose())
        .bounds((width - buttonWidth * 3 - 8) / 2 + buttonWidth + 4, height - 30, buttonWidth, 20).build());
    addRenderableWidget(Button.builder(Component.literal("Salvar e aplicar"), b -> {
      try {
        // Marks the settings as a custom profile and clears keepWorldVisible before writing.
        draft.setProperty("selectedProfile", "custom");
        draft.setProperty("keepWorldVisible", "false");
        ClientConfigActions.save(draft);
        // Only a PatchConfigScreen parent is told about the saved draft.
        if (parent instanceof PatchConfigScreen profiles) {
          profiles.detailedSaved(draft);
        }
        minecraft.setScreen(parent);
      } catch (IOException e) {
        // On failure the screen stays open and the error replaces the status line drawn at the
        // bottom.
        status = "Falha ao salvar: " + e.getMessage();
      }
    }).bounds((width - buttonWidth * 3 - 8) / 2 + 2 * (buttonWidth + 4), height - 30, buttonWidth, 20).build());
  }

  private Component toggleText(SettingsCatalog.Option o) {
    return Component.literal(o.label() + ": "
        + (Boolean.parseBoolean(draft.getProperty(o.key(), o.initial())) ? "Sim" : "Não"));
  }

  /** Drawn once, by render; Screen.render would draw it a second time. */
  @Override
  public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partial) {
  }

  @Override
  public void render(GuiGraphics graphics, int mouseX, int mouseY, float partial) {
    // The background is drawn first so the widgets drawn by super.render sit on top of it.
    super.renderBackground(graphics, mouseX, mouseY, partial);
    super.render(graphics, mouseX, mouseY, partial);
    graphics.drawCenteredString(font, title, width / 2, 10, 0x00FFFFFF);
    graphics.drawCenteredString(font, "Página " + (page + 1) + " — " + status, width / 2, height - 57, 0x00DDDDDD);
  }

  @Override
  public void onClose() {
    minecraft.setScreen(parent);
  }
}
