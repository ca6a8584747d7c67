/*
 * Small static helpers. One closes a stream while ignoring checked failures. One tests whether a
 * byte array starts with a prefix. One turns an identity string into a cache file name made of a
 * hash plus an optional short extension.
 */
package app.whitenoise3;

import java.io.InputStream;
import java.util.Locale;

public abstract class StreamUtils {
    /**
     * A null stream is ignored. RuntimeExceptions from close propagate, while other exceptions
     * such as IOException are dropped.
     */
    public static void closeQuietly(InputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception unused) {
            }
        }
    }

    public static boolean startsWith(byte[] bytes, byte[] prefix) {
        // A null prefix gives false, an empty prefix gives true, and a null bytes throws.
        if (prefix == null || bytes.length < prefix.length) {
            return false;
        }
        for (int i = 0; i < prefix.length; i++) {
            if (bytes[i] != prefix[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Cache file name: a base-36 hash of the identity, plus its lower-cased extension when that is
     * at most five letters or digits.
     */
    public static String cacheFileName(String identity) {
        int length = identity.length();
        long hash = -1640531527;
        for (int i = 0; i < length; i++) {
            // Each step keeps only the low 56 bits, so after the first character the hash is
            // non-negative and prints without a minus sign. An empty identity keeps the negative
            // seed.
            hash = ((hash * 31) + identity.charAt(i)) & 0xffffffffffffffL;
        }
        kotlin.text.CharsKt.checkRadix(36);
        String hashText = Long.toString(hash, 36);
        // The query and fragment are cut off first so they never supply the extension. The last
        // path segment is then taken.
        String beforeQuery = kotlin.text.StringsKt.substringBefore(identity, '?', identity);
        String withoutQuery = kotlin.text.StringsKt.substringBefore(beforeQuery, '#', beforeQuery);
        int index = 0;
        String extension = "";
        String fileName = kotlin.text.StringsKt.substringAfterLast(withoutQuery, '/', withoutQuery);
        int dotIndex = fileName.lastIndexOf('.');
        // A leading dot, as in ".hidden", or a trailing dot gives no extension.
        if (dotIndex > 0 && dotIndex != fileName.length() - 1) {
            String candidate = fileName.substring(dotIndex + 1);
            while (true) {
                if (index < candidate.length()) {
                    // Any character that is not a letter or digit discards the whole extension.
                    if (!Character.isLetterOrDigit(candidate.charAt(index))) {
                        candidate = extension;
                        break;
                    }
                    index++;
                } else {
                    break;
                }
            }
            // Example: "sounds/Rain.MP3?v=2" yields the extension "mp3". "track.flac12" has six
            // characters after the dot and yields none, so only the hash is returned.
            if (candidate.length() <= 5) {
                extension = candidate.toLowerCase(Locale.ROOT);
            }
        }
        if (extension.length() == 0) {
            return hashText;
        }
        return hashText + "." + extension;
    }
}
