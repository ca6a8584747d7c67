/*
 * Fixed lookup from the extensions mkv and glb to their MIME types.
 */
package app.mime;

import java.util.Map;

import collect.SmallMaps;

public abstract class ExtraMimeTypes {
    public static final Map<String, String> EXTRA_MIME_TYPES = SmallMaps.of(
            "mkv", "video/x-matroska",
            "glb", "model/gltf-binary"
    );
}
