/*
 * Three stateless static helpers: one nulls a slice of an object array, one tests a playback error
 * code against six IO, decoding and parsing codes, and one renders an array slice as bracketed,
 * comma-separated text.
 */
package app.whitenoise3;

import androidx.media3.common.PlaybackException;

public abstract class ArrayUtils {
    /**
     * Nulls slots from start up to but not including size; does nothing when start >= size.
     */
    public static final void clearRange(int start, int size, Object[] array) {
        while (start < size) {
            array[start] = null;
            start++;
        }
    }

    public static final boolean isKnownErrorCode(int code) {
        return code == PlaybackException.ERROR_CODE_IO_UNSPECIFIED
                || code == PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND
                || code == PlaybackException.ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE
                || code == PlaybackException.ERROR_CODE_DECODING_FAILED
                || code == PlaybackException.ERROR_CODE_PARSING_CONTAINER_MALFORMED
                || code == PlaybackException.ERROR_CODE_PARSING_MANIFEST_MALFORMED;
    }

    public static final String arrayToString(Object[] array, int offset, int size, kotlin.collections.builders.ListBuilder collection) {
        // Pre-sizes for the brackets plus about three chars per element; size 4 gives 14, and the
        // builder grows if elements print longer.
        int capacity = (size * 3) + 2;
        java.lang.StringBuilder sb = new java.lang.StringBuilder(capacity);
        sb.append("[");
        for (int g = 0; g < size; g++) {
            if (g > 0) {
                sb.append(", ");
            }
            // Reads array[offset] through array[offset + size - 1]; size 0 yields "[]".
            int index = offset + g;
            Object element = array[index];
            // An element that is the collection itself prints as a marker instead of its own text,
            // so a list holding itself does not recurse forever.
            if (element == collection) {
                sb.append("(this Collection)");
            } else {
                sb.append(element);
            }
        }
        sb.append("]");
        return sb.toString();
    }
}
