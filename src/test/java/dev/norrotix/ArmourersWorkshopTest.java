/*
 * Exercises the mod's Armourer's Workshop changes against test stubs: uniform values kept on the
 * CPU instead of read back from the GPU, the player skin cache limit, the model reload key and two
 * bounded containers. Settings are written with PlayerSettings.save before each step. The stubs'
 * download counter and AwModelReloadKey.revision() show whether a GPU read or a reload happened,
 * so each check compares a counter before and after the calls.
 */
package dev.norrotix;

import static dev.norrotix.PlayerSettings.save;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.nio.FloatBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import moe.plushie.armourers_workshop.compat.client.platform.opnegl.AbstractGLUniform;
import moe.plushie.armourers_workshop.compat.client.platform.opnegl.AbstractGLUniformState;
import moe.plushie.armourers_workshop.compat.client.texture.AbstractPlayerSkin;
import moe.plushie.armourers_workshop.core.math.OpenMatrix3f;
import moe.plushie.armourers_workshop.core.math.OpenMatrix4f;
import moe.plushie.armourers_workshop.core.math.OpenVector4f;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.example.Example;

class ArmourersWorkshopTest {
    @TempDir
    static Path config;

    @BeforeAll
    static void start() {
        // Set before Example.load so the loaded mod finds its config directory in this temporary
        // folder.
        System.setProperty("fml.configDir", config.toString());
        Example.load();
    }

    /**
     * Fills slots 0..count-1 with 1..count by absolute put, so the position stays 0 and the whole
     * buffer is readable; counting(4) holds 1, 2, 3, 4, which is why read.get(3) is later 4.
     */
    private static FloatBuffer counting(int count) {
        FloatBuffer buffer = FloatBuffer.allocate(count);
        for (int i = 0; i < count; i++) buffer.put(i, i + 1);
        return buffer;
    }

    @Test
    void uniformsAreReadBackFromTheCpuCopyWhileTheMirrorsAreOn() throws IOException {
        var color = new AbstractGLUniform.Vec4fValue("aw_ColorModulator");
        var normal = new AbstractGLUniform.Matrix3fValue("aw_NormalMatrix");
        var model = new AbstractGLUniform.Matrix4fValue("aw_ModelViewMatrix");
        var flags = new AbstractGLUniform.IntValue("aw_MatrixFlags");
        OpenVector4f tint = new OpenVector4f(1, 0.5F, 0.25F, 1);
        OpenMatrix3f rotation = new OpenMatrix3f(counting(9));
        OpenMatrix4f transform = new OpenMatrix4f(counting(16));
        // Runs the same uploads twice, with all three mirror options on and then off; only the
        // number of GPU downloads may differ between the passes.
        for (boolean on : new boolean[] {true, false}) {
            save("enabled", "true", "awUniformMirror", "" + on, "awColorMirror", "" + on, "awMatrixMirror", "" + on);
            // Each pass links all four uniforms to program 5; the second half relies on this when
            // it relinks two of them to program 6.
            for (AbstractGLUniform<?> uniform : List.of(color, normal, model, flags)) uniform.link(5);
            color.upload(tint);
            normal.upload(rotation);
            model.upload(transform);
            flags.upload(7);
            // Snapshot of the stub's download counter; the difference afterwards counts real reads
            // back from the GPU.
            int downloads = AbstractGLUniform.downloads;
            assertEquals(tint, color.download());
            assertEquals(rotation, normal.download());
            assertEquals(transform, model.download());
            flags.push();
            assertEquals(7, flags.lastValue());
            // Mirrors on: all four values come from the CPU copy, so 0 downloads; mirrors off: the
            // three download calls and the push each read the GPU once, giving 4.
            assertEquals(on ? 0 : 4, AbstractGLUniform.downloads - downloads);
        }
        save("awUniformMirror", "true", "awColorMirror", "true", "awMatrixMirror", "true");
        color.upload(tint);
        normal.upload(rotation);
        flags.upload(7);
        // Relinking color and flags to program 6 leaves their remembered values behind with
        // program 5, while normal stays linked to 5.
        color.link(6);
        flags.link(6);
        int downloads = AbstractGLUniform.downloads;
        color.download();
        normal.download();
        flags.push();
        // Two downloads, for color and flags, which lost their copies through the relink; normal
        // still reads its copy.
        assertEquals(2, AbstractGLUniform.downloads - downloads);
        // Invalidating the uniform state drops the remembered values, so normal's next read goes
        // to the GPU and the count becomes 3.
        new AbstractGLUniformState().invalidateVariables();
        normal.download();
        assertEquals(3, AbstractGLUniform.downloads - downloads);
    }

    @Test
    void playerSkinCacheKeepsTheLimitAndEmptiesOnLogout() throws IOException {
        // A limit of 64 with the 65 profiles below means the 65th insertion pushes the first
        // profile out.
        save("awSkinCacheLimit", "64");
        List<Object> profiles = new ArrayList<>();
        List<AbstractPlayerSkin> skins = new ArrayList<>();
        for (int i = 0; i < 65; i++) {
            profiles.add(new Object());
            skins.add(AbstractPlayerSkin.of(profiles.get(i)));
        }
        // The newest and the second profile still hit the cache and return the same skin objects,
        // while profile 0 gets a new one.
        assertSame(skins.get(64), AbstractPlayerSkin.of(profiles.get(64)));
        assertSame(skins.get(1), AbstractPlayerSkin.of(profiles.get(1)));
        assertNotSame(skins.get(0), AbstractPlayerSkin.of(profiles.get(0)));
        // Logging out empties the cache, so even the newest profile then gets a new skin.
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        assertNotSame(skins.get(64), AbstractPlayerSkin.of(profiles.get(64)));
    }

    @Test
    void modelReloadKeyWorksInGameOnlyAndAtMostEveryTwoSeconds() throws IOException {
        Minecraft minecraft = Minecraft.getInstance();
        List<Component> messages = new ArrayList<>();
        // The key acts only with a world and a player; the anonymous player records chat messages
        // so they can be counted.
        minecraft.level = new ClientLevel();
        minecraft.player = new LocalPlayer(minecraft.level, new ClientPacketListener()) {
            @Override
            public void displayClientMessage(Component message, boolean actionBar) {
                messages.add(message);
            }
        };
        long revision = AwModelReloadKey.revision();
        // With a pause screen open the press is ignored and the revision stays.
        minecraft.screen = new PauseScreen(true);
        KeyMapping.click(297);
        AwModelReloadKey.tick(new ClientTickEvent.Post());
        assertEquals(revision, AwModelReloadKey.revision());
        minecraft.screen = null;
        // Two presses before one tick give a single reload, so the revision rises by exactly one.
        KeyMapping.click(297);
        KeyMapping.click(297);
        AwModelReloadKey.tick(new ClientTickEvent.Post());
        assertEquals(revision + 1, AwModelReloadKey.revision());
        // A third press right after falls inside the two-second spacing and changes nothing.
        KeyMapping.click(297);
        AwModelReloadKey.tick(new ClientTickEvent.Post());
        assertEquals(revision + 1, AwModelReloadKey.revision());
        // One message for the one reload; its key and the failure message's key must both exist in
        // the English language file.
        assertEquals(1, messages.size());
        String key = ((TranslatableContents) messages.get(0).getContents()).getKey();
        assertEquals("message.luaperformance.aw_models_reloaded", key);
        try (InputStream lang = getClass().getResourceAsStream("/assets/luaperformance/lang/en_us.json")) {
            String text = new String(lang.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(text.contains("\"" + key + "\"") && text.contains("\"message.luaperformance.aw_models_reload_failed\""));
        }
    }

    @Test
    void trackedUniformValuesKeepEachProgramAndLocationApart() {
        // A tracker for at most two entries; four floats go to program 1, location 0 and sixteen
        // to program 2, location 0.
        TrackedUniformValues values = new TrackedUniformValues(2);
        FloatBuffer four = counting(4);
        FloatBuffer read = FloatBuffer.allocate(16);
        values.remember(1, 0, four, 4);
        values.remember(2, 0, counting(16), 16);
        // copyTo succeeds only when the requested count matches what was remembered: 16 against 4
        // fails, while 4 copies 1, 2, 3, 4.
        assertFalse(values.copyTo(1, 0, read, 16));
        assertTrue(values.copyTo(1, 0, read, 4));
        assertEquals(4F, read.get(3));
        // Invalidating program 1 removes only its values; program 2 at the same location still
        // copies.
        values.invalidateProgram(1);
        assertFalse(values.copyTo(1, 0, read, 4));
        assertTrue(values.copyTo(2, 0, read, 16));
        // A negative program is not remembered, so copying from it fails.
        values.remember(-1, 0, four, 4);
        assertFalse(values.copyTo(-1, 0, read, 4));
        values.remember(3, 1, four, 4);
        values.remember(3, 2, four, 4);
        assertEquals(1, values.size());
        // A count of 3 is refused with IllegalArgumentException, unlike the 4 and 16 accepted
        // above.
        assertThrows(IllegalArgumentException.class, () -> values.remember(4, 0, four, 3));
        // matrixOwned depends on the float count as well as the name: 16 floats for
        // aw_TextureMatrix count, 9 do not.
        assertTrue(TrackedUniformValues.matrixOwned("aw_TextureMatrix", 16));
        assertFalse(TrackedUniformValues.matrixOwned("aw_TextureMatrix", 9));
    }

    @Test
    void boundedIdentityCacheDropsTheOldestKeyByIdentity() {
        // The limit is read through the supplier, so changing this array cell later changes the
        // cache's limit.
        int[] limit = {2};
        BoundedIdentityCache<String, Integer> cache = new BoundedIdentityCache<>(() -> limit[0]);
        // new String gives two equal but distinct keys, which the cache keeps apart because it
        // compares keys by identity.
        String first = new String("a");
        String second = new String("a");
        cache.put(first, 1);
        cache.put(second, 2);
        // Putting first again replaces its value instead of adding an entry, so size stays 2.
        cache.put(first, 3);
        assertEquals(2, cache.size());
        cache.remove(first);
        // After removing first, adding b and c exceeds the limit of 2 and drops second, the oldest
        // key left.
        cache.put("b", 4);
        cache.put("c", 5);
        assertFalse(cache.containsKey(second));
        assertEquals(2, cache.size());
        // Lowering the limit to 1 takes effect on the next insertion, through putAll as well,
        // keeping only d.
        limit[0] = 1;
        cache.putAll(java.util.Map.of("d", 6));
        assertEquals(1, cache.size());
        assertTrue(cache.containsKey("d"));
    }
}
