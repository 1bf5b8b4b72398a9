// Stand-in for Minecraft's FileUtil: splits a resource path into checked segments.
package net.minecraft;

import com.mojang.serialization.DataResult;

import java.util.List;

public class FileUtil {
    public static DataResult<List<String>> decomposePath(String path) {
        if (path.startsWith("/")) return DataResult.error(() -> "Path starts with a slash");
        if (path.endsWith("/")) return DataResult.error(() -> "Path ends with a slash");
        List<String> segments = List.of(path.split("/", -1));
        for (String segment : segments) {
            // Characters go unchecked here, unlike Minecraft's strict segment pattern.
            if (segment.isEmpty() || segment.equals(".") || segment.equals("..")) {
                return DataResult.error(() -> "Invalid segment '" + segment + "' in path '" + path + "'");
            }
        }
        return DataResult.success(segments);
    }
}
