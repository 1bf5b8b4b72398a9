/*
 * Remembers one path per resource id in a bounded cache, but only while athenaPathReuse is on.
 * When it is off, find returns null and save does nothing. clear empties the cache whatever the
 * setting.
 */
package dev.norrotix;

import net.minecraft.resources.ResourceLocation;

/** Shares Athena paths by resource id when enabled. */
public final class AthenaPathReuse {
  private static final BoundedCache<ResourceLocation, ResourceLocation> paths = new BoundedCache<>(16384);

  public static ResourceLocation find(ResourceLocation id) {
    return ExtraSettings.athenaPathReuse ? paths.get(id) : null;
  }

  public static void save(ResourceLocation id, ResourceLocation path) {
    if (ExtraSettings.athenaPathReuse) {
      paths.put(id, path);
    }
  }

  public static void clear() {
    paths.clear();
  }

}
