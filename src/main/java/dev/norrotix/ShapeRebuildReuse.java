/*
 * Memoizes voxel-shape results for the length of one task on one thread. scope installs a fresh
 * Pass in a thread-local, runs the task, then restores any enclosing pass. It also reports the
 * pass counters to the diagnostic observer, if one was set when the scope began. The find methods
 * return a cached box, boolean-op join or boolean test from the current pass, or null outside any
 * scope, and count hits and misses. The save methods store a result only for supported shape
 * classes, the listed operators and small shapes.
 */
package dev.norrotix;

import java.io.InputStream;
import java.security.MessageDigest;
import java.util.HexFormat;
import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.shapes.ArrayVoxelShape;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.CubeVoxelShape;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.slf4j.LoggerFactory;

public final class ShapeRebuildReuse {
   /**
    * Holds only the innermost pass per thread. scope keeps the enclosing pass in a local variable
    * so nesting works.
    */
   private static final ThreadLocal<Pass> current = new ThreadLocal<>();

   public static void scope(Runnable task) {
      Pass previous = current.get();
      // Each scope starts with empty caches, so no entry outlives its task and a nested scope does
      // not see the outer pass's entries.
      Pass pass = new Pass();
      current.set(pass);
      // The observer is read once, so the start time and the reports in finally use the same
      // instance even if the shared field changes during the task.
      GeometryObservers.Observer watcher = GeometryObservers.observer;
      long started = watcher == null ? 0L : System.nanoTime();

      try {
         task.run();
      } finally {
         // Restoring instead of always removing keeps an enclosing scope's pass active after a
         // nested scope ends.
         if (previous == null) {
            current.remove();
         } else {
            current.set(previous);
         }

         if (watcher != null) {
            try {
               watcher.completed(pass.hits, pass.misses, System.nanoTime() - started);
               watcher.details(pass.boxHits, pass.boxMisses, pass.joinHits, pass.joinMisses, pass.testHits, pass.testMisses);
               watcher.identityBypasses(pass.joinIdentityBypasses, pass.testIdentityBypasses);
            } catch (RuntimeException measurementFailure) {
               // The shared field is cleared only if it still holds the failing observer, so a
               // replacement installed meanwhile is kept. The failure is logged and not rethrown.
               if (GeometryObservers.observer == watcher) {
                  GeometryObservers.observer = null;
               }

               LoggerFactory.getLogger("Lua Performance").warn("Geometry diagnostic disabled after observer failure", measurementFailure);
            }
         }

         LoggerFactory.getLogger("Lua Performance").debug("Block geometry rebuild: {} reused calculations, {} cache misses", pass.hits, pass.misses);
      }
   }

   static boolean active() {
      return current.get() != null;
   }

   private static final Map<String, String> lithiumShapes = Map.ofEntries(
      Map.entry("net.caffeinemc.mods.lithium.common.shapes.VoxelShapeSimpleCube", "a3a449499a3f649efbc72ddfbc8d23f6c176055fe89f65c7c80f2d52f8e2ad9c"),
      Map.entry("net.caffeinemc.mods.lithium.common.shapes.VoxelShapeAlignedCuboid", "fdb9eb95c67dc1c28a140ab8f881fa0af75c89b923e46365516677a1c2b503f1"),
      Map.entry("net.caffeinemc.mods.lithium.common.shapes.VoxelShapeAlignedCuboidOffset", "55e71fe9ea46eb59c4eb05a54b76fedea990cb0e3648a896a7376c55aafc4f02"),
      Map.entry("net.caffeinemc.mods.lithium.common.shapes.VoxelShapeEmpty", "2d0433e949a2ca0040b3768d0b6d8117e7670600b2725b261211b13c1f339330")
   );
   /**
    * Computed once per class. A class listed in lithiumShapes is accepted only when its class
    * file, read through its own class loader, has a SHA-256 hex digest equal to the listed value.
    * Unlisted names, a missing resource or any exception give false.
    */
   private static final ClassValue<Boolean> verifiedShape = new ClassValue<>() {
      protected Boolean computeValue(Class<?> type) {
         String expected = lithiumShapes.get(type.getName());
         if (expected == null) {
            return false;
         } else {
            try (
               InputStream input = type.getClassLoader().getResourceAsStream(type.getName().replace('.', '/') + ".class");
            ) {
               return input != null && HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(input.readAllBytes())).equals(expected);
            } catch (Exception failure) {
               return false;
            }
         }
      }
   };

   static boolean supported(Class<?> type) {
      // The two built-in classes are matched by exact identity. Any other class must pass the
      // digest check.
      return type == CubeVoxelShape.class || type == ArrayVoxelShape.class || verifiedShape.get(type);
   }

   private static boolean vanilla(VoxelShape s) {
      return supported(s.getClass());
   }

   private static boolean small(VoxelShape s) {
      int x = s.getCoords(Direction.Axis.X).size();
      int y = s.getCoords(Direction.Axis.Y).size();
      int z = s.getCoords(Direction.Axis.Z).size();
      // n coordinates on an axis bound n−1 cells, and Math.max counts an axis with fewer than two
      // coordinates as one cell. Each axis may have at most 65 coordinates, and the cell product
      // must not exceed 4096. For example, 17 coordinates per axis gives 16·16·16 = 4096 and is
      // kept, while 18 per axis gives 17³ = 4913 and is rejected.
      return x <= 65 && y <= 65 && z <= 65 && (long)Math.max(1, x - 1) * Math.max(1, y - 1) * Math.max(1, z - 1) <= 4096L;
   }

   public static VoxelShape findBox(double x1, double y1, double z1, double x2, double y2, double z2) {
      Pass pass = current.get();
      if (pass == null) {
         return null;
      } else {
         // A null from the six-double lookup is counted as a miss and returned as is.
         VoxelShape value = pass.boxes.get(x1, y1, z1, x2, y2, z2);
         if (value != null) {
            pass.hits++;
            pass.boxHits++;
         } else {
            pass.misses++;
            pass.boxMisses++;
         }

         return value;
      }
   }

   public static void saveBox(double x1, double y1, double z1, double x2, double y2, double z2, VoxelShape value) {
      Pass pass = current.get();
      // Results that are unsupported or too large are skipped, so later lookups for the same
      // corners keep missing.
      if (pass != null && vanilla(value) && small(value)) {
         pass.boxes.put(x1, y1, z1, x2, y2, z2, value);
      }
   }

   private static boolean known(BooleanOp op) {
      return op == BooleanOp.FALSE
         || op == BooleanOp.ONLY_SECOND
         || op == BooleanOp.ONLY_FIRST
         || op == BooleanOp.NOT_SAME
         || op == BooleanOp.AND
         || op == BooleanOp.SECOND
         || op == BooleanOp.FIRST
         || op == BooleanOp.OR;
   }

   private static boolean eligible(VoxelShape a, VoxelShape b) {
      return vanilla(a) && vanilla(b) && a != b && !a.isEmpty() && !b.isEmpty();
   }

   public static VoxelShape findJoin(VoxelShape first, VoxelShape second, BooleanOp op) {
      Pass pass = current.get();
      if (pass == null) {
         return null;
      } else if (first == second) {
         pass.misses++;
         pass.joinMisses++;
         pass.joinIdentityBypasses++;
         return null;
      } else {
         VoxelShape value = pass.joins.get(first, second, op);
         if (value != null) {
            pass.hits++;
            pass.joinHits++;
         } else {
            pass.misses++;
            pass.joinMisses++;
         }

         return value;
      }
   }

   public static void saveJoin(VoxelShape first, VoxelShape second, BooleanOp op, VoxelShape value) {
      Pass pass = current.get();
      // Stored only for the eight operators in known, for distinct, non-empty, supported inputs,
      // and for a result that is itself supported and small.
      if (pass != null && known(op) && eligible(first, second) && vanilla(value) && small(value)) {
         pass.joins.put(first, second, op, value);
      }
   }

   public static Boolean findTest(VoxelShape first, VoxelShape second, BooleanOp op) {
      Pass pass = current.get();
      if (pass == null) {
         return null;
      } else if (first == second) {
         pass.misses++;
         pass.testMisses++;
         pass.testIdentityBypasses++;
         return null;
      } else {
         Boolean value = pass.tests.get(first, second, op);
         if (value != null) {
            pass.hits++;
            pass.testHits++;
         } else {
            pass.misses++;
            pass.testMisses++;
         }

         return value;
      }
   }

   public static void saveTest(VoxelShape first, VoxelShape second, BooleanOp op, boolean value) {
      Pass pass = current.get();
      // Boolean results carry no shape, so only the operator and input checks apply, with no size
      // limit.
      if (pass != null && known(op) && eligible(first, second)) {
         pass.tests.put(first, second, op, value);
      }
   }

   private static final class Pass {
      final PrimitiveBoxCache<VoxelShape> boxes = new PrimitiveBoxCache<>(1024);
      final IdentityOperationCache<VoxelShape> joins = new IdentityOperationCache<>(1024);
      final IdentityOperationCache<Boolean> tests = new IdentityOperationCache<>(8192);
      /**
       * hits and misses are totals over the box, join and test counters below. Identity bypasses
       * are also included in the join and test miss counts.
       */
      long hits;
      long misses;
      long boxHits;
      long boxMisses;
      long joinHits;
      long joinMisses;
      long testHits;
      long testMisses;
      long joinIdentityBypasses;
      long testIdentityBypasses;
   }
}
