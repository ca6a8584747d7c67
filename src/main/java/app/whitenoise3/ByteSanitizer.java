/*
 * Two unrelated static helpers. One converts a single cp1252 byte to UTF-8. The other picks the
 * position closest to a given one, among those with a chosen slot, within a range of count * 1000
 * positions.
 */
package app.whitenoise3;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class ByteSanitizer {

    /** Maps a cp1252 byte to its UTF-8 bytes; codes undefined in cp1252 become a space. */
    public static byte[] cp1252ToUtf8(byte b) {
        // Masks to 0-255 so that bytes above 127, which are negative in Java, compare correctly.
        int i = b & 255;
        if (i >= 128) {
            try {
                // These five codes have no character in cp1252.
                if (i != 129 && i != 141 && i != 143 && i != 144 && i != 157) {
                    byte[] bytes = new String(new byte[]{b}, "cp1252").getBytes("UTF-8");
                    return bytes;
                }
                return new byte[]{32};
            } catch (UnsupportedEncodingException unused) {
            }
        }
        // Bytes below 128 come back unchanged. So does any byte when either charset is
        // unsupported.
        return new byte[]{b};
    }

    /**
     * Returns the position nearest to {@code current} whose index modulo {@code count} is
     * {@code index}, kept within {@code [0, count * 1000)}.
     */
    public static int nearestVirtualPosition(int current, int index, int count) {
        int phase;
        if (count <= 1) {
            return 0;
        }
        int slot = kotlin.ranges.RangesKt.coerceIn(index, 0, count - 1);
        // count is at least 2 at this point, so limit is count * 1000.
        int limit = count <= 1 ? 1 : count * 1000;
        if (count <= 1) {
            phase = 0;
        } else {
            int remainder = current % count;
            // Adding count before the second modulo keeps phase non-negative. For current -3 and
            // count 5, -3 % 5 is -3 and phase becomes 2.
            phase = (remainder + count) % count;
        }
        // The candidates are the matching slot in the period before current, the period containing
        // it and the period after. Example: current 1234, count 5 and index 2 give phase 4 and
        // candidates 1227, 1232 and 1237, at distances 7, 2 and 3, so 1232 is returned.
        Integer[] elements = {Integer.valueOf((current - phase) + slot + (-count)), Integer.valueOf((current - phase) + slot), Integer.valueOf((current - phase) + slot + count)};
        ArrayList arrayList = new ArrayList();
        for (Object next : (Iterable) kotlin.collections.CollectionsKt.listOf(elements)) {
            int value = ((Number) next).intValue();
            if (value >= 0 && value < limit) {
                arrayList.add(next);
            }
        }
        Object nearest;
        Iterator iterator = arrayList.iterator();
        if (!iterator.hasNext()) {
            nearest = null;
        } else {
            nearest = iterator.next();
            if (iterator.hasNext()) {
                int bestDistance = Math.abs(((Number) nearest).intValue() - current);
                do {
                    Object candidate = iterator.next();
                    int distance = Math.abs(((Number) candidate).intValue() - current);
                    // The strict comparison keeps the earlier candidate on a tie, so the lower
                    // position wins.
                    if (bestDistance > distance) {
                        nearest = candidate;
                        bestDistance = distance;
                    }
                } while (iterator.hasNext());
            }
        }
        Integer num = (Integer) nearest;
        // When no candidate lies in range, the clamped slot itself is returned. For example,
        // current -100, count 5 and index 2 give -103, -98 and -93, all dropped, so the result is
        // 2.
        return num != null ? num.intValue() : slot;
    }
}
