/*
 * Defines the selectable performance presets and writes any one of them into a Properties settings
 * map. apply checks the id and resets every catalog option to its initial value, keeping the skin
 * cache limit. It then clears all hide, LOD and limit flags and layers on particle, GUI, upload
 * and culling settings tiered by profile. protectWorld separately switches off the settings that
 * hide or cull blocks, leaving particle and GUI options as they are.
 */
package dev.norrotix;

import java.util.List;
import java.util.Properties;

public final class PerformanceProfiles {
    /**
     * id is the key apply matches and stores as selectedProfile; the other three fields are only
     * display text in this code.
     */
    public record Profile(String id, String name, String description, String changes) {}

    public static final List<Profile> ALL = List.of(
            new Profile("visual", "Preservar o visual", "Otimizações internas, sem cortes de conteúdo.",
                    "Mantém blocos, jogadores, partículas e prévias 3D."),
            new Profile("balanced", "Equilibrado", "Menos efeitos, mantendo o mundo completo.",
                    "Partículas em 85%; menus e vídeos até 30 atualizações/s."),
            new Profile("fast", "Mais desempenho", "Para locais com muitos efeitos e objetos.",
                    "Partículas em 60%; itens caídos simplificados; sem prévias 3D."),
            new Profile("maximum", "Máximo desempenho", "Reduz mais efeitos; construções continuam visíveis.",
                    "Partículas em 35%; fumaça reduzida; menus e vídeos a 20/s."),
            new Profile("flywheel", "Ocultar peças Flywheel",
                    "Peças animadas desaparecem; construções permanecem.",
                    "Oculta peças de Create e de outros mods que usam Flywheel. As máquinas continuam funcionando. É um corte visual, não apenas uma otimização interna."));

    public static void apply(Properties p, String id, boolean keepWorldVisible) {
        // Checked before any write, so an unknown id leaves p unchanged.
        if (ALL.stream().noneMatch(profile -> profile.id().equals(id))) throw new IllegalArgumentException("Unknown profile");
        // visual and flywheel keep full particles and no upload limits; every other valid id is a
        // reduced profile.
        boolean originalVisual = id.equals("visual") || id.equals("flywheel");
        // Read before the reset below so a user-set skin cache limit survives it; 16384 is used
        // when the key is absent.
        var skinLimit = p.getProperty("awSkinCacheLimit", "16384");
        for (var option : SettingsCatalog.ALL) p.setProperty(option.key(), option.initial());
        p.setProperty("awSkinCacheLimit", skinLimit);
        for (var key : List.of("hideMekanismBlocks","hideCreateBlocks","hideFlywheel",
                "hidePlayers","hideArmor","hidePlayerGlowing","hideSmoke","hideExplosions",
                "blockEntityCulling","mekanismContentsLod","ironFarmVisualLod",
                "shopItemLod","tooltipPreviewLite","simpleBackpackGui","singleGroundItemModel",
                "entityShadowLimit","beaconBeamLimit","particleDistanceLimit"))
            p.setProperty(key, "false");
        p.setProperty("hiddenBlocks", "");
        p.setProperty("hiddenParticles", "");
        p.setProperty("mcefUploadLimit", String.valueOf(!originalVisual));
        p.setProperty("videoUploadLimit", String.valueOf(!originalVisual));
        if (originalVisual) { p.setProperty("particlePercent", "100"); p.setProperty("particleSpawnLimit", "0"); }
        if (!originalVisual) {
            // Only balanced, fast and maximum can reach here, so the last branch is maximum:
            // balanced gives 85 and 1024, fast 60 and 512, maximum 35 and 256.
            p.setProperty("particlePercent", id.equals("balanced") ? "85" : id.equals("fast") ? "60" : "35");
            p.setProperty("particleSpawnLimit", id.equals("balanced") ? "1024" : id.equals("fast") ? "512" : "256");
        }
        if (id.equals("fast") || id.equals("maximum")) {
            p.setProperty("singleGroundItemModel", "true");
            p.setProperty("tooltipPreviewLite", "true");
            p.setProperty("simpleBackpackGui", "true");
            p.setProperty("particleDistanceLimit", "true");
            p.setProperty("particleDistance", id.equals("fast") ? "48" : "32");
        }
        if (id.equals("maximum")) {
            p.setProperty("hideSmoke", "true");
            p.setProperty("mcefUploadFps", "20");
            p.setProperty("videoUploadFps", "20");
        }
        // Distance tiers follow the same chain, e.g. fast with keepWorldVisible false culls block
        // entities beyond 48.
        if (!keepWorldVisible && !originalVisual) {
            // Without world protection, reduced profiles also cull distant block entities.
            p.setProperty("blockEntityCulling", "true");
            p.setProperty("blockEntityDistance", id.equals("balanced") ? "64" : id.equals("fast") ? "48" : "32");
            p.setProperty("mekanismContentsLod", "true");
            p.setProperty("ironFarmVisualLod", "true");
        }
        if (id.equals("flywheel")) {
            p.setProperty("hideFlywheel", "true");
            // The stored keepWorldVisible flag becomes false for flywheel even when the caller
            // passed true; the culling block above was already skipped because flywheel counts as
            // originalVisual.
            keepWorldVisible = false;
        }
        p.setProperty("selectedProfile", id);
        p.setProperty("keepWorldVisible", String.valueOf(keepWorldVisible));
    }

    /**
     * Clears the same block-affecting keys that apply resets, plus hiddenBlocks; hiddenParticles
     * and particle settings are not touched.
     */
    public static void protectWorld(Properties p) {
        for (var key : List.of("hideMekanismBlocks","hideCreateBlocks","hideFlywheel",
                "blockEntityCulling","mekanismContentsLod","ironFarmVisualLod"))
            p.setProperty(key, "false");
        p.setProperty("hiddenBlocks", "");
    }
}
