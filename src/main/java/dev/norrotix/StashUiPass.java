/*
 * Routes stash UI passes and wrapper lookups through a shared reuse cache built on ItemStack copy
 * and matches when the stashPassReuse setting is on; otherwise actions and suppliers run directly,
 * and changed() invalidates the cache.
 */
package dev.norrotix;

public final class StashUiPass {
    private static final ScopedIdentityReuse<net.minecraft.world.item.ItemStack, net.minecraft.world.item.ItemStack>
            CACHE = new ScopedIdentityReuse<>(
                    net.minecraft.world.item.ItemStack::copy,
                    net.minecraft.world.item.ItemStack::matches);

    public static void pass(Runnable action) {
        if (ExtraSettings.stashPassReuse) CACHE.pass(action);
        else action.run();
    }

    public static void changed() { CACHE.invalidate(); }

    public static <V> V wrapper(net.minecraft.world.item.ItemStack storage,
                                java.util.function.Supplier<V> original) {
        return ExtraSettings.stashPassReuse ? CACHE.get(storage, original) : original.get();
    }

    private StashUiPass() {
    }
}
