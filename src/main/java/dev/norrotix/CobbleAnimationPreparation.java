/*
 * Loads Bedrock animation groups from resource directories into a name-keyed map, parsing files on
 * a bounded pool of workers. Each file's parse result, or its failure, is passed to a second
 * callback that names the animations, checks them for errors, stores the group and updates running
 * totals. A totals line and, when any animation failed its check, an error summary are logged at
 * the end.
 */
package dev.norrotix;

import com.bedrockk.molang.Expression;
import com.cobblemon.mod.common.client.render.models.blockbench.BedrockAnimationReferenceFactory;
import com.cobblemon.mod.common.client.render.models.blockbench.JsonPose;
import com.cobblemon.mod.common.client.render.models.blockbench.bedrock.animation.BedrockAnimation;
import com.cobblemon.mod.common.client.render.models.blockbench.bedrock.animation.BedrockAnimationAdapter;
import com.cobblemon.mod.common.client.render.models.blockbench.bedrock.animation.BedrockAnimationGroup;
import com.cobblemon.mod.common.util.MoLangExtensionsKt;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CobbleAnimationPreparation {
    /**
     * Pairs a resource with its id so the result callback can log the id and derive the group
     * name.
     */
    private record Input(ResourceLocation id, Resource resource) {}

    /**
     * Clears the target first, so a reload replaces every earlier group. A name found in more than
     * one directory keeps the group loaded last.
     */
    public static void load(ResourceManager manager, List<String> directories, Map<String, BedrockAnimationGroup> target) {
        MoLangExtensionsKt.getGenericRuntime();
        try {
            // Passing true initializes these classes on the calling thread before any worker runs.
            // A missing class is rethrown as IllegalStateException, which stops the whole load.
            Class.forName("com.cobblemon.mod.common.util.JsonExtensionsKt", true, CobbleAnimationPreparation.class.getClassLoader());
            Class.forName("com.bedrockk.molang.parser.MoLangParser", true, CobbleAnimationPreparation.class.getClassLoader());
        } catch (ClassNotFoundException unavailable) {
            throw new IllegalStateException(unavailable);
        }
        // Registers the reference factory under the "bedrock" type before any group is parsed.
        JsonPose.Companion.registerAnimationFactory("bedrock", BedrockAnimationReferenceFactory.INSTANCE);
        Logger log = LoggerFactory.getLogger("Lua Performance");
        log.info("Preparing Cobblemon animations with bounded workers");
        target.clear();

        // Single-element arrays let the lambdas below update these totals, since lambdas can only
        // capture effectively final locals.
        int[] count = {0};
        boolean[] invalid = {false};
        for (String directory : directories) {
            ArrayList<Input> inputs = new ArrayList<>();
            manager.listResources(directory, id -> id.getPath().endsWith(".animation.json"))
                .forEach((id, resource) -> inputs.add(new Input(id, resource)));
            // Worker count is half the available processors, but never below one. For example, 8
            // processors give 4 workers, and 1 processor gives max(1, 0) = 1.
            BoundedResourcePreparation.run(inputs, Math.max(1, Runtime.getRuntime().availableProcessors() / 2), input -> {
                // Each task builds its own parser, so tasks do not share a Gson instance. Field
                // names are mapped to lower case with underscores.
                Gson parser = new GsonBuilder().disableHtmlEscaping()
                    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                    .registerTypeAdapter(BedrockAnimation.class, BedrockAnimationAdapter.INSTANCE)
                    .create();
                try (InputStreamReader reader = new InputStreamReader(input.resource().open(), StandardCharsets.UTF_8)) {
                    // The parse is wrapped so that the result carries both the group and the
                    // Molang metadata gathered while parsing.
                    return MolangTaskMetadata.prepare(() -> parser.fromJson(reader, BedrockAnimationGroup.class));
                }
            }, (input, result) -> {
                // A file that failed to open or parse is logged and skipped, and the other files
                // still load.
                if (result.failure() != null) {
                    log.error("Failed to load animation group {}", input.id(), result.failure());
                    return;
                }
                try {
                    BedrockAnimationGroup group = result.value().value();
                    // The shared static attribute map is replaced with this group's metadata
                    // before its animations are checked.
                    Expression.attributes.clear();
                    Expression.attributes.putAll(result.value().metadata());
                    for (Map.Entry<String, BedrockAnimation> entry : group.getAnimations().entrySet()) {
                        entry.getValue().setName(entry.getKey());
                        // Each animation is checked on its own. A failure sets the invalid flag
                        // and is logged, but the group is still stored and counted.
                        try { entry.getValue().checkForErrors(); }
                        catch (Throwable failure) {
                            invalid[0] = true;
                            log.error("Failed to load animation {} in group {}: {}", entry.getKey(), input.id(), failure.getMessage());
                        }
                    }
                    String path = input.id().getPath();
                    // Takes the file name and removes the suffix. For example,
                    // "animations/foo/bar.animation.json" becomes "bar".
                    String name = path.substring(path.lastIndexOf('/') + 1).replace(".animation.json", "");
                    target.put(name, group);
                    // The total counts every animation in a stored group, including those whose
                    // check failed.
                    count[0] += group.getAnimations().size();
                } catch (Exception failure) {
                    log.error("Failed to load animation group {}", input.id(), failure);
                }
            });
        }
        if (invalid[0]) log.error("There were errors in the animations. See above for details; malformed resources may cause later errors.");
        log.info("Loaded {} animations from {} animation groups", count[0], target.size());
    }

    private CobbleAnimationPreparation() {}
}
