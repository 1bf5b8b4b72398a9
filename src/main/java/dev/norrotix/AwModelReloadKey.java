package dev.norrotix;

import com.mojang.blaze3d.platform.InputConstants;

import moe.plushie.armourers_workshop.core.client.bake.SkinBakery;
import moe.plushie.armourers_workshop.core.data.ticket.TicketManager;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.settings.KeyConflictContext;

import org.slf4j.LoggerFactory;

/**
 * Bindable in-game reload trigger for Armourer's Workshop models.
 *
 * <p>Pressing the key clears Armourer's Workshop's model/skin state without restarting Minecraft:
 *
 * <ol>
 *   <li>{@link SkinBakery#clear()} drops baked model resources;</li>
 *   <li>{@link TicketManager#invalidateAll()} forgets every skin ticket;</li>
 *   <li>{@link AwSkinCaches} clears the registered skin cache.</li>
 * </ol>
 *
 * Requests are ignored while a screen is open or within two seconds of the previous one; failures
 * are logged and reported to the player.
 */
public final class AwModelReloadKey {
  public static final KeyMapping KEY = new KeyMapping(
      "key.luaperformance.reload_aw_models",
      KeyConflictContext.IN_GAME,
      InputConstants.Type.KEYSYM,
      297,
      "key.categories.luaperformance"
  );

  /** Incremented after each successful reload. */
  private static volatile long revision;

  private static long lastRequest = Long.MIN_VALUE;

  public static long revision() {
    return revision;
  }

  public static void register(RegisterKeyMappingsEvent event) {
    event.register(KEY);
  }

  public static void tick(ClientTickEvent.Post event) {
    boolean pressed = false;
    while (KEY.consumeClick()) {
      pressed = true;
    }
    if (!pressed) return;

    Minecraft mc = Minecraft.getInstance();
    if (mc.level == null || mc.player == null || mc.screen != null) return;
    long now = System.nanoTime();
    if (lastRequest != Long.MIN_VALUE && now - lastRequest < 2_000_000_000L) return;
    lastRequest = now;

    try {
      SkinBakery.clear();
      TicketManager.invalidateAll();
      AwSkinCaches.clear();
      revision++;
      mc.player.displayClientMessage(Component.translatable("message.luaperformance.aw_models_reloaded"), true);
    } catch (RuntimeException | LinkageError ex) {
      LoggerFactory.getLogger("Lua Performance").error("Armourer's model reload failed", ex);
      mc.player.displayClientMessage(Component.translatable("message.luaperformance.aw_models_reload_failed"), true);
    }
  }

}
