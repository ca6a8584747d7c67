/*
 * Holds the platform MimeTypeMap singleton and a two-entry map from the extensions heif and heic
 * to their image MIME types, both built once at class load.
 */
package app.mime;

import android.webkit.MimeTypeMap;

import java.util.Map;

import collect.SmallMaps;

public abstract class ImageMimeTypes {
    public static final MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
    public static final Map<String, String> extensionToMime;

    static {
        SmallMaps.of(
                "image/heif", "heif",
                "image/heic", "heic"
        );
        extensionToMime = SmallMaps.of(
                "heif", "image/heif",
                "heic", "image/heic"
        );
    }
}
