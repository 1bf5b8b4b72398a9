/*
 * Moves ALI's loot-data request onto the current startup work queue when one exists and the
 * nonblocking setting is on. The queued FutureDataWork gets the client registry's data future, a
 * request sender, the loot-data clearer, a callback that pairs the received bytes with the
 * registration, and a warning logger.
 */
package dev.norrotix;

import com.yanny.ali.manager.AliClientRegistry;
import com.yanny.ali.manager.PluginManager;
import com.yanny.ali.network.AbstractClient;
import com.yanny.ali.network.RequestLootDataMessage;

import java.util.function.BiConsumer;

import org.slf4j.LoggerFactory;

/** Queues ALI's loot-data request when a startup work queue is active. */
public final class AliNonblockingRegistration {
  private AliNonblockingRegistration() {
  }

  /**
   * False means nothing was queued and the callback is not set up by this call.
   */
  public static <T> boolean defer(T registration, BiConsumer<T, byte[]> callback) {
    StartupWorkQueue queue = StartupWorkQueue.current();
    if (queue == null || !ExtraSettings.aliNonblockingData) {
      return false;
    }

    // The cast goes through Object to reach AliClientRegistry, and it throws ClassCastException if
    // the instance is of another type.
    AliClientRegistry registry = (AliClientRegistry) (Object) PluginManager.getInstance().clientRegistry;
    queue.add(new FutureDataWork<>(
        registry::getCurrentDataFuture,
        () -> AbstractClient.INSTANCE.sendLootDataToPlayer(new RequestLootDataMessage()),
        registry::clearLootData,
        bytes -> callback.accept(registration, bytes),
        message -> LoggerFactory.getLogger("Lua Performance").warn(message)
    ));
    return true;
  }
}
