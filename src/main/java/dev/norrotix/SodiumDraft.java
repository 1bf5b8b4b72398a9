/*
 * Holds pending config changes over a copy of the loaded properties and merges them only when
 * result() is called. result() starts from the original values, applies the chosen profile or
 * world protection, then lays explicit edits on top. Any edit marks the profile as custom.
 */
package dev.norrotix;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public final class SodiumDraft {
    public final Properties original = new Properties();
    private final Map<String, String> edits = new LinkedHashMap<>();
    private String profile;
    private Boolean protection;

    public SodiumDraft(Properties p) {
        original.putAll(p);
    }

    public String get(String key, String fallback) {
        return original.getProperty(key, fallback);
    }

    public void edit(String key, String value) {
        edits.put(key, value);
        // Turning any of these six options on clears protection, so result() then writes
        // keepWorldVisible=false.
        if (value.equals("true") && Set.of("hideFlywheel", "hideCreateBlocks", "hideMekanismBlocks",
                "blockEntityCulling", "mekanismContentsLod", "ironFarmVisualLod").contains(key)) {
            protection = false;
        }
    }

    public void profile(String id) {
        profile = id;
    }

    public void protection(boolean value) {
        protection = value;
    }

    public Properties result() {
        Properties copy = new Properties();
        copy.putAll(original);
        // An explicit protection choice wins; otherwise the stored keepWorldVisible is reused,
        // defaulting to false.
        boolean keep = protection != null ? protection :
                Boolean.parseBoolean(copy.getProperty("keepWorldVisible", "false"));
        if (profile != null && !profile.equals("custom")) PerformanceProfiles.apply(copy, profile, keep);
        else if (protection != null && keep) PerformanceProfiles.protectWorld(copy);
        if ("custom".equals(profile)) copy.setProperty("selectedProfile", "custom");
        // Edits go after the profile step, so they override whatever that step set; e.g. a profile
        // plus edit a=1 ends with a=1 and selectedProfile=custom.
        copy.putAll(edits);
        if (!edits.isEmpty()) copy.setProperty("selectedProfile", "custom");
        if (protection != null) copy.setProperty("keepWorldVisible", String.valueOf(keep));
        // Runs after the protection write, so the flywheel profile with no edits ends with
        // keepWorldVisible=false even when protection was set to true.
        if ("flywheel".equals(profile) && edits.isEmpty()) copy.setProperty("keepWorldVisible", "false");
        return copy;
    }
}
