/*
 * Records which mixins were reported as applied for each module key and turns that record into a
 * status report. applied() writes to a concurrent map that all callers share, and count() and
 * snapshot() read from it. snapshot() builds one row for each of four fixed module ids. Each row's
 * state is chosen from the module checks, the master flag and the observed mixins. The report also
 * gets an entry for the "optional" key, and the fast_event row probes a bus class to report which
 * module and loader hold it.
 */
package dev.norrotix;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/** Reflete transformações de mixin observadas em runtime, não prova de invocação ou benefício. */
public final class PatchApplications {
    /**
     * Concurrent map and concurrent key sets let reports arrive while a snapshot is being read,
     * and a repeated mixin name collapses into one set entry.
     */
    private static final Map<String, Set<String>> APPLIED = new ConcurrentHashMap<>();

    public static void applied(String module, String mixin) {
        // computeIfAbsent creates a module's set atomically on its first report, so reporting the
        // same mixin twice leaves count() unchanged.
        APPLIED.computeIfAbsent(module, k -> ConcurrentHashMap.newKeySet()).add(mixin);
    }

    public static int count(String module) {
        Set<String> entries = APPLIED.get(module);
        // A module that never reported anything counts as 0 instead of failing.
        return entries == null ? 0 : entries.size();
    }

    public static Map<String, Object> snapshot() {
        // TreeMap sorts the top-level keys, so the rows come out alphabetically and
        // "optionalPatchApplications" sits among them.
        TreeMap<String, Object> result = new TreeMap<>();
        for (String id : List.of("flerovium", "gnetum", "particle_core", "fast_event")) {
            boolean eligible = BuiltinModules.enabled(id);
            boolean original = BuiltinModules.originalPresent(id);
            String state;
            // Precedence is original install, then ineligibility, then the master flag, then
            // observed mixins; for example an eligible module with the master flag on and no
            // reports gets eligibleTargetNotYetTransformed.
            if (original) {
                state = "originalInstalled";
            } else if (!eligible) {
                state = "unverifiedOrMissingTargets";
            } else if (!BuiltinSettings.active) {
                state = "disabledByMaster";
            } else if (count(id) > 0) {
                state = "mixinsApplied";
            } else {
                state = "eligibleTargetNotYetTransformed";
            }
            // LinkedHashMap keeps the row fields in insertion order.
            LinkedHashMap<String, Object> row = new LinkedHashMap<>();
            row.put("state", state);
            row.put("originalInstalled", original);
            row.put("eligible", eligible);
            row.put("masterEnabled", BuiltinSettings.active);
            row.put("appliedMixinCount", count(id));
            // Sorted list of the names, or an empty list when the module has no reports.
            row.put("appliedMixins", APPLIED.getOrDefault(id, Set.of()).stream().sorted().toList());
            row.put("meaning", "Transformation observed; not proof of invocation or performance gain");
            if (id.equals("fast_event")) {
                row.put("runtimeTarget", fastEventTarget());
            }
            result.put(id, row);
        }
        result.put("optionalPatchApplications", Map.of(
                "appliedMixins", APPLIED.getOrDefault("optional", Set.of()).stream().sorted().toList(),
                "meaning", "Transformation observed, not proof of invocation or benefit"));
        return result;
    }

    private static Map<String, Object> fastEventTarget() {
        try {
            // The false argument loads the class without running its static initializers.
            Class<?> type = Class.forName(
                    "net.neoforged.bus.SubscribeEventListener",
                    false,
                    PatchApplications.class.getClassLoader());
            ClassLoader loader = type.getClassLoader();
            return Map.of(
                    "module", String.valueOf(type.getModule().getName()),
                    "loader", loader == null ? "bootstrap" : String.valueOf(loader.getName()),
                    "sameLoaderAsLua", loader == PatchApplications.class.getClassLoader(),
                    "meaning", "Different boot/transformer loader can prevent a normal client mixin from intercepting a class already loaded. No cross-loader patch is forced.");
        } catch (ClassNotFoundException | LinkageError unavailable) {
            // A missing class or a linkage failure is reported as a state instead of being thrown
            // out of snapshot().
            return Map.of("state", "targetUnavailable");
        }
    }

    private PatchApplications() {
    }
}
