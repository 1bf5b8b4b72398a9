/*
 * Applies a distance limit to a shop's stock and payment entries using squared distances. When the
 * check is disabled or the distance is not finite, both methods return true.
 */
package dev.norrotix;

public final class ShopItemPolicy {
   private ShopItemPolicy() {
   }

   public static boolean stock(boolean enabled, double squaredDistance, double fullSquared, double maximumSquared, int copy) {
      if (enabled && Double.isFinite(squaredDistance)) {
         if (squaredDistance > maximumSquared) {
            return false;
         } else {
            // Between full and maximum range only copy 0 passes. For example, with full 16,
            // maximum 64 and distance 36, copy 0 gives true and copy 1 gives false.
            return squaredDistance <= fullSquared || copy == 0;
         }
      } else {
         return true;
      }
   }

   public static boolean payment(boolean enabled, double squaredDistance, double maximumSquared) {
      return !enabled || !Double.isFinite(squaredDistance) || squaredDistance <= maximumSquared;
   }
}
