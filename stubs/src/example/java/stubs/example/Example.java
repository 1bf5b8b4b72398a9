// Example of the host's part, as NeoForge does it for Lua Performance: the mixin config is applied by the host's
// class loader, then the @Mod class is constructed, the mod-bus events are posted and the mods list opens its config screen.
package stubs.example;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import dev.norrotix.NorroTix;
import dev.norrotix.PatchApplications;

import net.caffeinemc.mods.sodium.api.config.ConfigEntryPoint;
import net.caffeinemc.mods.sodium.api.config.ConfigEntryPointForge;
import net.caffeinemc.mods.sodium.api.config.structure.ConfigBuilder;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.blockentity.BeaconRenderer;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

public final class Example {
    private Example() {
    }

    /** Constructs the mod with its container and mod bus, then posts the client's mod-bus registration events. */
    public static ModContainer load() {
        ModContainer container = ModList.get()
                .getModContainerById(NorroTix.class.getAnnotation(Mod.class).value()).orElseThrow();
        new NorroTix(container, container.getEventBus());
        // Only the key-mapping and reload-listener events are posted here, unlike NeoForge, which
        // also fires mod-bus setup events such as FMLClientSetupEvent.
        container.getEventBus().post(new RegisterKeyMappingsEvent(new ArrayList<>()));
        container.getEventBus().post(new RegisterClientReloadListenersEvent(Minecraft.getInstance().getResourceManager()));
        return container;
    }

    /** What the mods list's "Config" button does. */
    public static Screen openConfigScreen(ModContainer container, Screen modList) {
        Screen screen = container.getCustomExtension(IConfigScreenFactory.class).orElseThrow()
                .createScreen(container, modList);
        Minecraft.getInstance().setScreen(screen);
        return screen;
    }

    /** What Sodium 0.8 does: finds the mod's class marked @ConfigEntryPointForge(modId) and lets it register its options. */
    public static ConfigBuilder sodiumConfig(String modId) throws Exception {
        ConfigBuilder builder = new ConfigBuilder(modId);
        Path classes = Path.of(Example.class.getClassLoader().getResource("META-INF/neoforge.mods.toml").toURI()).getParent().getParent();
        List<Path> files;
        try (Stream<Path> walk = Files.walk(classes)) {
            files = walk.filter(file -> file.toString().endsWith(".class")).toList();
        }
        String marker = "L" + ConfigEntryPointForge.class.getName().replace('.', '/') + ";";
        for (Path file : files) {
            if (!new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1).contains(marker)) continue;
            String name = classes.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
            Class<?> type = Class.forName(name.substring(0, name.length() - ".class".length()));
            ConfigEntryPointForge entry = type.getAnnotation(ConfigEntryPointForge.class);
            if (entry != null && entry.value().equals(modId)) {
                ((ConfigEntryPoint) type.getConstructor().newInstance()).registerConfigLate(builder);
            }
        }
        return builder;
    }

    public static void main(String[] args) {
        System.setProperty("fml.configDir", Path.of(args.length > 0 ? args[0] : "config").toString());
        ModContainer container = load();
        System.out.println("Settings: " + FMLPaths.CONFIGDIR.get().resolve("luaperformance.properties"));
        Screen screen = openConfigScreen(container, null);
        System.out.println("Screen: " + screen.getClass().getSimpleName() + " \"" + screen.getTitle().getString() + "\"");
        for (GuiEventListener child : screen.children()) {
            if (child instanceof AbstractWidget widget) {
                System.out.println("  " + widget.getClass().getSimpleName() + ": " + widget.getMessage().getString());
            }
        }
        System.out.println("Beacon beam distance: " + new BeaconRenderer().getViewDistance());
        System.out.println("Patches applied: " + PatchApplications.snapshot().get("optionalPatchApplications"));
    }
}
