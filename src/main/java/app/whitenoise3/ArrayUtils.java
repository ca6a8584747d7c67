package app.whitenoise3;

public abstract class ArrayUtils {
    /**
     * Nulls slots from i up to but not including size; does nothing when i >= size.
     */
    public static final void clearRange(int i, int size, Object[] objArr) {
        while (i < size) {
            objArr[i] = null;
            i++;
        }
    }

    public static final boolean isKnownErrorCode(int i) {
        return i == 2000 || i == 2005 || i == 2008 || i == 4003 || i == 3001 || i == 3002;
    }

    public static final String arrayToString(Object[] objArr, int i, int size, kotlin.collections.builders.ListBuilder collection) {
        // Starting size only, for example size 4 gives 14; the builder grows as needed.
        int capacity = (size * 3) + 2;
        java.lang.StringBuilder sb = new java.lang.StringBuilder(capacity);
        sb.append("[");
        for (int g = 0; g < size; g++) {
            if (g > 0) {
                sb.append(", ");
            }
            int index = i + g;
            Object index2 = objArr[index];
            // Reference check, so a collection holding itself prints a marker instead of
            // recursing.
            if (index2 == collection) {
                sb.append("(this Collection)");
            } else {
                sb.append(index2);
            }
        }
        sb.append("]");
        String linkStr = sb.toString();
        return linkStr;
    }
}
