package com.lorvodex.robuster.core.http;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.util.Locale;

/**
 * The content type of an upload, guessed from its file name's extension.
 */
public final class MimeType {
    public static final String DEFAULT = "application/octet-stream";

    private MimeType() {
    }

    /** "a/b/photo.JPG" gives "image/jpeg"; no or an unknown extension gives application/octet-stream. */
    public static String getTypeByFileName(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return DEFAULT;
        }
        int dot = fileName.lastIndexOf('.');
        if (dot < 0 || dot == fileName.length() - 1 || fileName.indexOf('/', dot) >= 0) {
            return DEFAULT;
        }
        String extension = fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return TextUtils.isEmpty(type) ? DEFAULT : type;
    }
}
