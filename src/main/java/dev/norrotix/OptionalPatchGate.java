/*
 * Acts as a Mixin config plugin: the Mixin library asks shouldApplyMixin about each optional
 * mixin, and the answer depends on whether exact third-party class bytes are present. Every mixin
 * must first pass OptionalTargets.allows, then a chain of per-name checks compares SHA-256 digests
 * of named classes or of the mixin's own target against fixed lowercase hex constants. Names in
 * OPTIONAL are checked against their target's bytes, and the fluid recursion mixin uses
 * verifiedFluid. The public availability methods reuse the same digest checks for callers
 * elsewhere, and postApply records each applied mixin in PatchApplications.
 */
package dev.norrotix;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.objectweb.asm.tree.ClassNode;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

public final class OptionalPatchGate implements IMixinConfigPlugin {
    /**
     * True only when bytes are non-null and their SHA-256, as lowercase hex, equals
     * VERIFIED_FLUID. A missing SHA-256 algorithm becomes an IllegalStateException, because every
     * Java platform must provide SHA-256.
     */
    public static boolean verifiedFluid(byte[] bytes) {
        try { return bytes != null && HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256")
                .digest(bytes)).equals(VERIFIED_FLUID); } catch (NoSuchAlgorithmException impossible) { throw new IllegalStateException(impossible); }
    }
    private static final String VERIFIED_FLUID = "b0fb88d4cd919eaa8f137627a7d90bee76340f9795d170383c3829244a0635a7";
    /**
     * Maps a mixin's simple name to the digest its target class must have. Two entries share one
     * digest, so both accept the same target bytes.
     */
    private static final Map<String, String> OPTIONAL = Map.ofEntries(
            Map.entry("JeiDeferredStartMixin", "779a9418117e9c709af21e8087d9a040d3e0a1f6055d9a74a87209e71184a2b3"),
            Map.entry("JeiProgressiveSearchMixin", "c939f3ea2a3cef2f0bcdf93eb736bf4196ab42fe0a01e5f47030d41458ede964"),
            Map.entry("JeiStopIndexMixin", "779a9418117e9c709af21e8087d9a040d3e0a1f6055d9a74a87209e71184a2b3"),
            Map.entry("AliEmptyTooltipMixin", "9e5d0d793633b3c4c1757af4d1fd5c659c8bf84e2ced6104c3c64270662b6f2c"));
    /**
     * Caches only a successful pipeline check. While it is null, each call to
     * groupsPipelineAvailable reads and hashes all six classes again.
     */
    private static Boolean groupsVerified;
    @Override public void onLoad(String mixinPackage) {}
    @Override public String getRefMapperConfig() { return null; }
    @Override public boolean shouldApplyMixin(String target, String mixin) {
        // Takes the simple name, so "a.b.JeiStopIndexMixin" gives "JeiStopIndexMixin". A name
        // without a dot is used whole, because lastIndexOf returns -1.
        String name = mixin.substring(mixin.lastIndexOf('.') + 1);
        String expected = OPTIONAL.get(name);
        // This gate comes before every other check. If the manifest rejects a patch, or no
        // manifest was loaded, the mixin is refused whatever the later checks would say.
        if (!OptionalTargets.allows(name)) return false;
        // These two mixins are refused whenever com/moepus/gbf/Gbf.class can be found on this
        // loader. Only its presence is checked, not its bytes.
        if (name.equals("GeckoBoneRotationMixin") || name.equals("GeckoQuadVerticesMixin")) {
            ClassLoader loader = getClass().getClassLoader();
            if (loader.getResource("com/moepus/gbf/Gbf.class") != null) return false;
        }
        // Each named case below returns at once, so these mixins never reach the OPTIONAL lookup
        // or the fluid check further down.
        if (name.equals("WaterDisplayVolumeMixin") || name.equals("WaterVolumeNativeMixin")) return waterVolumeAvailable();
        if (name.equals("AwManualModelReloadMixin")) return awModelReloadAvailable();
        if (name.equals("PlasmoPreparedKeyMixin") || name.equals("PlasmoDeferredHandshakeMixin")) return plasmoAvailable();
        // Here the digest is of a fixed class path rather than of the mixin's target, so the mixin
        // applies only when that exact class build is on the classpath.
        if (name.equals("GeckoStageHashMixin")) return verifyResource("software/bernie/geckolib/animation/RawAnimation$Stage.class",
                "ecfe21d9f12dc2a8a21ffb82cc10105f9d72de1939910f7cf55e4ec511d8289f");
        if (name.equals("GeckoAnimationHashMixin")) return verifyResource("software/bernie/geckolib/animation/RawAnimation.class",
                "4ed27622d47feee4ff543343cfd34303117915473e823719bd7a42ddaf5a724d");
        // The conditions short-circuit: at the first class that is missing or mismatched, the
        // remaining classes are not read.
        if (name.equals("IronsIdleChargeLayerMixin")) return verifyResource("io/redspace/ironsspellbooks/render/ChargeSpellLayer$Geo.class",
                "f790784b685df84317fd75ba4313f262bae2dba152b8a8a9cbae11447f6db401")
                && verifyResource("io/redspace/ironsspellbooks/render/ChargeSpellLayer.class",
                "8dfb2a9b70ed09bc88bd4bc72597282aa700d691cc3a0359f46cfb9738a45f12")
                && verifyResource("software/bernie/geckolib/renderer/layer/GeoRenderLayer.class",
                "dc6c83021bb581345011cc2b44f267b6e15d1f6dbf602a228828b5701780db53");
        if (name.equals("AthenaModelPathMixin")) return verifyResource("earth/terrarium/athena/impl/loading/AthenaResourceLoader.class",
                "59a64da494158530dcaccd2c120a8e4a6ac21b1053a2ab29f7b04da3d1734e43");
        if (name.equals("SeamlessShortTransitionMixin")) return verifyResource("com/minenash/seamless_loading_screen/FadeScreen.class",
                        "681ff90f26f33e61e40dbaf89b74ca89ad8910595ca7389d02e05ac40c0d7844")
                && verifyResource("com/minenash/seamless_loading_screen/mixin/MinecraftClientMixin.class",
                        "feb2841f400d48846845c2e568a130bdd3851f38c440faa0a7748aad0b8c33ac");
        if (name.equals("CameraPhotoMessageMixin") || name.equals("CameraPreparedTextureMixin")) return cameraAvailable();
        if (name.equals("GnetumFpsMixin")) return verifyResource("me/decce/gnetum/GnetumConfig.class",
                "e4f3f6d8f53cdbfab9ceaeed6dca3aa501497dbf65b47b9c3f4d3b514314d58b");
        if (name.equals("CoreLibCreativeCandidatesMixin")) return verifyResource("com/supermartijn642/core/CoreLib.class",
                "76b494fe6dc32887e27fcef890d3e7c7bdbad9a448020af960d1f990c4d4d828");
        if (name.equals("JerBiomeLookupMixin")) return verifyResource("jeresources/api/util/BiomeHelper.class",
                "dab4f4179afccc716c0b614da1603b1da5d6db8116b8adc9d751e3554601b8cd");
        if (name.equals("JeiEnchantmentClassMixin")) return verifyResource("mezz/jei/neoforge/platform/IngredientHelper.class",
                "67b21f481733f7af9bfd3944d35cb56045cb56e7c8a6cf9859e9919203b221fa");
        if (name.equals("WaterPlayerConstructorMixin")) return waterStartupAvailable();
        if (name.equals("WaterDisplayStartupMixin")) return waterStartupAvailable();
        if (name.equals("JeiPreparedGuiMixin") || name.equals("CollapsiblePreparedIndexMixin")) {
            return groupsPipelineAvailable();
        }
        // Either of two digests of the target class is accepted, so two builds of that class both
        // qualify.
        if (name.equals("AliNonblockingRegistrationMixin")) {
            return verifyResource(target.replace('.', '/') + ".class",
                    "7799659c299910819a60056495c1aad7e684deb99c431ddc1f5aa303cf50f6c4")
                    || verifyResource(target.replace('.', '/') + ".class",
                    "fbe7805add5a5fe4f8d0be3d5f2168ebe513d1fba7c2efc5dae43e3945d1de16");
        }
        // JeiDeferredStartMixin also needs PluginLoader to match. When it does, control falls
        // through, and its own OPTIONAL target digest must still match below.
        if (name.equals("JeiDeferredStartMixin")
                && !verifiedClass("mezz/jei/library/load/PluginLoader.class",
                        "0d9c96e0035a1582f04f9bdd750008f45efae3232e9889028c856fbead864055")) return false;
        // Converts the dotted target name to a resource path, for example "a.b.C" to
        // "a/b/C.class". A missing stream, a digest mismatch or any exception leads to the info
        // log and false.
        if (expected != null) {
            try (var input = getClass().getClassLoader()
                    .getResourceAsStream(target.replace('.', '/') + ".class")) {
                if (input != null
                        && HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256")
                                .digest(input.readAllBytes())).equals(expected)) return true;
            } catch (Exception failure) {
                LoggerFactory.getLogger("Lua Performance").warn("Cannot verify optional JEI patch target", failure);
            }
            LoggerFactory.getLogger("Lua Performance").info(
                    "Optional patch {} skipped: target unavailable or unverified", name);
            return false;
        }
        // The leading dot makes only the exact simple name match. Any other mixin that passed the
        // manifest and reached this line applies without a byte check.
        if (!mixin.endsWith(".FluidOverlayRecursionMixin")) return true;
        try (var input = getClass().getClassLoader()
                .getResourceAsStream(target.replace('.', '/') + ".class")) {
            // Only IOException is caught here, because verifiedFluid turns a missing algorithm
            // into an unchecked exception.
            if (input != null && verifiedFluid(input.readAllBytes())) return true;
        } catch (IOException failure) {
            LoggerFactory.getLogger("Lua Performance").warn("Cannot verify optional fluid patch target", failure);
        }
        LoggerFactory.getLogger("Lua Performance").info(
                "Optional fluid recursion patch skipped: this Fluid API class has not been verified. "
                        + "Other patches remain available.");
        return false;
    }
    /**
     * Every listed class must match. Results are not cached, so each call reads and hashes the
     * classes again.
     */
    public static boolean plasmoAvailable() {
        return verifyResource("su/plo/voice/client/connection/ModClientChannelHandler.class",
                "7c6260e9e5ac1c8f61511c5c2c01a2b25b49df5f4b6dc20047cab9af4cdc2df7")
                && verifyResource("su/plo/voice/client/connection/ModServerConnection.class",
                "0a1e04ff79fba340da595d339bdd27674832853678c50ceda526bdd751e2556d");
    }

    /**
     * Checks only the manifest verdicts. It does not repeat shouldApplyMixin's Gbf presence check,
     * so it can be true while those two mixins are refused.
     */
    public static boolean geckoRenderingAvailable() {
        return OptionalTargets.allows("GeckoBoneRotationMixin")
                && OptionalTargets.allows("GeckoQuadVerticesMixin");
    }

    public static boolean awModelReloadAvailable() {
        return verifyResource("moe/plushie/armourers_workshop/core/client/other/EntitySlotsHandler.class",
                "5a2d5d8d3cacae476f4a0b36eb9b18508f16d95ea0d2b610f6f81db1c6a257c4")
                && verifyResource("moe/plushie/armourers_workshop/core/client/bake/SkinBakery.class",
                "f21a237ffc10fd6a11b561f72601f8d48beed5326e3ddce9dbd2097f31ec09c4")
                && verifyResource("moe/plushie/armourers_workshop/core/data/ticket/TicketManager.class",
                "dc5b5f41db824780b84be4a65542b57a23b81f319602d2d61b8ae24d4190dd4d");
    }

    public static boolean cameraAvailable() {
        return verifyResource("de/maxhenkel/camera/net/MessageImage.class",
                "9850f24bea15826adb4e89bd3924e4ba629519ed024dc2ea7e09b1ed884ecd27")
                && verifyResource("de/maxhenkel/camera/TextureCache.class",
                "e42293ab1c35f755114f4c306d42be7f0c61c0b5735155e02bfc8af1d6252d7d")
                && verifyResource("de/maxhenkel/camera/ImageTools.class",
                "61106eebf64fa9595129eab9ea9b30db2b0f69469cacdbcf2baf62d5ab0b6f4f");
    }

    public static boolean waterVolumeAvailable() {
        return verifyResource("me/srrapero720/waterframes/client/display/Display.class",
                "90f9deef61b1d5c5198ab25e55624caff0d6d3e840babf52613588251b4a3556")
                && verifyResource("org/watermedia/api/player/videolan/BasePlayer.class",
                "d38fb18b606e046599faf057e84bbc8799ba5f9f77603c9e9dcbf72edfa30b90")
                && verifyResource("org/watermedia/videolan4j/player/base/AudioApi.class",
                "6869c3fe13334bb1fdb98e4b30ab7799c6b43f0253b530c63648f3a3ed8da313")
                && verifyResource("org/watermedia/videolan4j/player/component/CallbackMediaPlayerComponent.class",
                "3077fd0d020c8048094d1ce3bfd63471c0a52f0d437d1da8b798c7bc670b0329");
    }
    /**
     * Shares the Display.class digest with waterVolumeAvailable, but requires VideoPlayer instead
     * of the three audio and player classes.
     */
    public static boolean waterStartupAvailable() {
        return verifyResource("org/watermedia/api/player/videolan/VideoPlayer.class",
                        "3aa4ab9dc1310cb3f08062dd197625b388b15c0d4e233fdbe62647686ec27655")
                && verifyResource("me/srrapero720/waterframes/client/display/Display.class",
                        "90f9deef61b1d5c5198ab25e55624caff0d6d3e840babf52613588251b4a3556");
    }
    /**
     * Same rule as verifyResource, but resolved through the runtime class's loader. A missing
     * resource or any exception gives false.
     */
    private boolean verifiedClass(String path, String expected) {
        try (var input = getClass().getClassLoader().getResourceAsStream(path)) {
            return input != null && HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256")
                    .digest(input.readAllBytes())).equals(expected);
        } catch (Exception failure) { return false; }
    }
    public static boolean groupsPipelineAvailable() {
        // A cached true returns at once. A false result is never stored, so a failed check is
        // repeated on every call.
        if (Boolean.TRUE.equals(groupsVerified)) return true;
        boolean valid = verifyResource(
                "com/starskyxiii/collapsible_groups/compat/jei/runtime/IngredientFilterHelper.class",
                "5623594ce298ce9a7e1951c5d0db617397770f8485560f983aa894b9bd5733c3")
                && verifyResource(
                "com/starskyxiii/collapsible_groups/compat/jei/runtime/GroupRegistry.class",
                "2cbd901301c4348826ac99ce68d85196f9929785b779e3794f6f002db3fd47d5")
                && verifyResource(
                "com/starskyxiii/collapsible_groups/compat/jei/runtime/IngredientFilterItemIndex.class",
                "58a37140b049a3c84c3d3a79932d8e229b3b7934cc7b2a1eeced784fd278bfe7")
                && verifyResource(
                "com/starskyxiii/collapsible_groups/mixin/MixinIngredientFilter.class",
                "4bc41a0c4a1c8ddd58d5027d085288024ac27014884a5557c27fed7ec2ec93ba")
                && verifyResource(
                "mezz/jei/gui/startup/JeiGuiStarter.class",
                "dc24ca1fc16ca287bfea1627a2ab92684fdde06919b3b09c4c43e41f9f792b5b")
                && verifyResource(
                "mezz/jei/gui/ingredients/IngredientListElementFactory.class",
                "e72beaafbfdc89cbbe21d4ada71e26257614d8910361757f18aed62a33b8fb24");
        if (valid) groupsVerified = true;
        return valid;
    }
    /**
     * Loads the resource through OptionalPatchGate's own class loader. A null stream or any
     * exception, such as a read failure, gives false rather than being thrown.
     */
    private static boolean verifyResource(String path, String expected) {
        try (var input = OptionalPatchGate.class.getClassLoader().getResourceAsStream(path)) {
            return input != null && HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256")
                    .digest(input.readAllBytes())).equals(expected);
        } catch (Exception failure) { return false; }
    }
    @Override public void acceptTargets(Set<String> mine, Set<String> other) {}
    /**
     * Returning null adds no mixins beyond those the config lists.
     */
    @Override public List<String> getMixins() { return null; }
    @Override public void preApply(String target, ClassNode node, String mixin, IMixinInfo info) {}
    /**
     * Every applied mixin is recorded under "optional". Mixins whose name starts with the
     * dev.luaperformance.internal.gecko. package are also recorded under "gecko_better_fps".
     */
    @Override public void postApply(String target, ClassNode node, String mixin, IMixinInfo info) {
        PatchApplications.applied("optional", mixin);
        if (mixin.startsWith("dev.luaperformance.internal.gecko.")) PatchApplications.applied("gecko_better_fps", mixin);
    }
}
