/*
 * Registers a listener that adds Lua Performance pages to Sodium's options screen: one profiles
 * page, then one page per SettingsCatalog tab. Every option on these pages binds to a single
 * Storage, and the bindings read and edit its SodiumDraft. On save, the draft's result is written
 * through ClientConfigActions, a new draft is taken from NorroTix.snapshot(), and every owned
 * option is reset so it shows the saved values. Catalog settings marked as text get no control
 * here.
 */
package dev.norrotix;

import com.google.common.collect.ImmutableList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.caffeinemc.mods.sodium.client.gui.options.Option;
import net.caffeinemc.mods.sodium.client.gui.options.OptionFlag;
import net.caffeinemc.mods.sodium.client.gui.options.OptionGroup;
import net.caffeinemc.mods.sodium.client.gui.options.OptionImpl;
import net.caffeinemc.mods.sodium.client.gui.options.OptionPage;
import net.caffeinemc.mods.sodium.client.gui.options.control.ControlValueFormatter;
import net.caffeinemc.mods.sodium.client.gui.options.control.CyclingControl;
import net.caffeinemc.mods.sodium.client.gui.options.control.SliderControl;
import net.caffeinemc.mods.sodium.client.gui.options.control.TickBoxControl;
import net.caffeinemc.mods.sodium.client.gui.options.storage.OptionStorage;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

import org.slf4j.LoggerFactory;

import toni.sodiumoptionsapi.api.OptionGUIConstruction;
import toni.sodiumoptionsapi.api.OptionIdentifier;
import toni.sodiumoptionsapi.util.IOptionGroupIdAccessor;

/** Installs Lua Performance pages into Sodium Options. */
public final class NativeSodiumIntegration {
    /**
     * The constant order matches the order of the labels given to the CyclingControl in pages.
     */
    public enum Profile { CUSTOM, VISUAL, BALANCED, FAST, MAXIMUM, FLYWHEEL }

    private static Component text(String value) { return Component.literal(value); }

    /**
     * Pages are built when Sodium Options API fires its construction event, not at registration
     * time.
     */
    public static void register() {
        OptionGUIConstruction.EVENT.register(NativeSodiumIntegration::pages);
    }

    /**
     * Shared by all options on every page, so a single save commits the edits from all of them at
     * once.
     */
    private static final class Storage implements OptionStorage<SodiumDraft> {
        private SodiumDraft state = new SodiumDraft(NorroTix.snapshot());
        /**
         * Every option passed through own, kept so save can reset each one afterwards.
         */
        private final List<Option<?>> owned = new ArrayList<>();

        @Override public SodiumDraft getData() { return state; }

        @Override public void save() {
            try {
                ClientConfigActions.save(state.result());
                // Replacing the draft only after a successful write means a failed save keeps the
                // pending edits.
                state = new SodiumDraft(NorroTix.snapshot());
                owned.forEach(Option::reset);
            } catch (IOException failure) {
                LoggerFactory.getLogger("Lua Performance")
                        .warn("Cannot save Sodium-integrated settings", failure);
                Minecraft.getInstance().gui.setOverlayMessage(
                        text("Não foi possível salvar Lua Performance."), false);
            }
        }

        <T> Option<T> own(Option<T> option) { owned.add(option); return option; }
    }

    /**
     * Wraps one group in a page and gives it an identifier in the luaperformance namespace.
     */
    private static void page(List<OptionPage> pages, String id, String title, OptionGroup group) {
        OptionPage page = new OptionPage(text(title), ImmutableList.of(group));
        ((IOptionGroupIdAccessor) page).sodiumOptionsAPI$setId(
                OptionIdentifier.create("luaperformance", id));
        pages.add(page);
    }

    private static void pages(List<OptionPage> pages) {
        // A new Storage, and so a new draft, is made each time the pages are built.
        Storage storage = new Storage();
        OptionGroup.Builder profiles = OptionGroup.createBuilder();
        // The value is stored as the lowercase constant name and read back from selectedProfile;
        // an unknown stored value such as "turbo" makes valueOf throw, and the control shows
        // CUSTOM.
        profiles.add(storage.own(OptionImpl.createBuilder(Profile.class, storage)
                .setName(text("Perfil de desempenho"))
                .setTooltip(SettingsTooltips.explanation("Escolher perfil", "Afeta: Preservar visual mantém conteúdo; Equilibrado reduz partículas; Mais/Máximo desempenho reduzem mais efeitos; Flywheel oculta peças.\nBenefício: Aplica vários ajustes de uma vez.\nObserve: Após aplicar, os outros controles mostram os valores do perfil. Ajustes manuais têm prioridade."))
                .setBinding((s, v) -> s.profile(v.name().toLowerCase(Locale.ROOT)),
                s -> { try { return Profile.valueOf(s.get("selectedProfile", "custom").toUpperCase(Locale.ROOT)); }
                catch (IllegalArgumentException e) { return Profile.CUSTOM; } })
                .setControl(o -> new CyclingControl<>(o, Profile.class,
                        new Component[]{text("Personalizado"), text("Preservar visual"),
                                text("Equilibrado"), text("Mais desempenho"),
                                text("Máximo desempenho"), text("Ocultar Flywheel")})).build()));
        // Reads keepWorldVisible, defaulting to false, and writes through the draft's protection
        // method.
        profiles.add(storage.own(OptionImpl.createBuilder(Boolean.class, storage)
                .setName(text("Manter blocos e máquinas visíveis")).setTooltip(SettingsTooltips.protection())
                .setBinding(SodiumDraft::protection, s -> Boolean.parseBoolean(s.get("keepWorldVisible", "false")))
                .setControl(TickBoxControl::new).build()));
        page(pages, "profiles", "Perfis", profiles.build());
        // The tab index is the position in TABS, so the page for TABS[2] gets the id category_2.
        for (int tab = 0; tab < SettingsCatalog.TABS.length; tab++) {
            OptionGroup.Builder group = OptionGroup.createBuilder();
            for (SettingsCatalog.Option setting : SettingsCatalog.ALL) {
                // Only settings for the current tab are used, and text settings are skipped
                // because this loop builds only checkboxes and sliders.
                if (setting.tab() != tab || setting.text()) continue;
                Component help = SettingsTooltips.option(setting);
                if (setting.toggle()) {
                    OptionImpl.Builder<SodiumDraft, Boolean> builder = OptionImpl.createBuilder(Boolean.class, storage)
                            .setName(text(setting.label())).setTooltip(help)
                            .setBinding((s, v) -> s.edit(setting.key(), String.valueOf(v)),
                                            s -> Boolean.parseBoolean(s.get(setting.key(), setting.initial())))
                            .setControl(TickBoxControl::new);
                    // irisDenseBuffers is the only toggle flagged as needing a game restart.
                    if (setting.key().equals("irisDenseBuffers"))
                        builder.setFlags(OptionFlag.REQUIRES_GAME_RESTART);
                    group.add(storage.own(builder.build()));
                } else {
                    // The slider's lower bound comes from OptionSearch.minimum, while the upper
                    // bound is the setting's own maximum.
                    int min = OptionSearch.minimum(setting);
                    // The getter reads from the draft's original data through VisualConfig.number,
                    // with the parsed initial value as default and min and maximum as bounds,
                    // while the setter edits the draft; the slider moves in steps of 1.
                    group.add(storage.own(OptionImpl.createBuilder(Integer.class, storage)
                            .setName(text(setting.label())).setTooltip(help)
                            .setBinding((s, v) -> s.edit(setting.key(), String.valueOf(v)),
                                    s -> VisualConfig.number(s.original, setting.key(),
                                            Integer.parseInt(setting.initial()), min, setting.maximum()))
                            .setControl(o -> new SliderControl(o, min, setting.maximum(),
                                    1, ControlValueFormatter.number())).build()));
                }
            }
            // A page is added for every tab, even one whose group has no options.
            page(pages, "category_" + tab, SettingsCatalog.TABS[tab], group.build());
        }
    }
}
