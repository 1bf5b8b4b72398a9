/*
 * Holds one empty tooltip node, built once at class load, and hands it out either every time or
 * only while the core plugin manager or its server registry is missing.
 */
package dev.norrotix;

import com.yanny.aci.manager.CorePluginManager;
import com.yanny.aci.tooltip.CacheKey;
import com.yanny.aci.tooltip.TooltipNode;
import com.yanny.aci.tooltip.TooltipNodePalette;

import java.util.List;

/** Provides one shared empty ALI tooltip when no server registry exists. */
public final class AliEmptyTooltip {
  private AliEmptyTooltip() {
  }

  private static final TooltipNode EMPTY = new TooltipNodePalette()
      .getOrCreate(new CacheKey(null, null, null, (short) 8, List.of()));

  public static TooltipNode localEmpty() {
    return EMPTY;
  }

  /**
   * A null result means both the manager and its server registry exist.
   */
  public static TooltipNode replacement() {
    return (CorePluginManager.INSTANCE == null || CorePluginManager.INSTANCE.serverRegistry == null) ? EMPTY : null;
  }
}
