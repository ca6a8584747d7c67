/*
 * Exposes a slice of an int array as a List of Integer without copying. Reads and set go straight
 * to the shared array, and subList builds another view over the same array with shifted bounds.
 * Positions seen by callers are counted from offset.
 */
package app.ints;

import com.facebook.imagepipeline.nativecode.c_2;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

/** Read-write list view over the range [offset, end) of an int array. */
public final class IntArrayView extends AbstractList implements RandomAccess, Serializable {
    public final int[] values;
    public final int offset;
    public final int end;

    public IntArrayView(int[] values, int offset, int end) {
        this.values = values;
        this.offset = offset;
        this.end = end;
    }

    @Override
    public final boolean contains(Object o) {
        if (!(o instanceof Integer)) return false;
        int needle = (int)o;
        for (int i = offset; i < end; i++)
            if (values[i] == needle) return true;
        return false;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) return true;
        // Against another view, it compares element by element across the two windows; any other
        // object goes through AbstractList.equals.
        if (obj instanceof IntArrayView ours) {
            int len = size();
            if (ours.size() != len) return false;
            int i = 0;
            while (i < len) {
                int index = offset + i;
                int mine = values[index];
                int theirs = ours.values[ours.offset + i];
                if (mine != theirs) return false;
                i++;
            }
            return true;
        } else {
            return super.equals(obj);
        }
    }

    @Override
    public final Object get(int i) {
        c_2.l(i, size());
        return values[offset + i];
    }

    @Override
    public final int hashCode() {
        // This is the same formula as List.hashCode, since an Integer hashes to its own value: for
        // [1, 2], 31*(31*1+1)+2 = 994.
        int result = 1;
        for (int i = offset; i < end; i++) {
            int el = values[i];
            result = 31 * result + el;
        }
        return result;
    }

    @Override
    public final int indexOf(Object o) {
        if (o instanceof Integer) {
            int needle = (int)o;
            int subindex;
            for (subindex = offset; subindex < end; subindex++)
                if (values[subindex] == needle) break;
            // Turns the array index into a view position: with values {5, 7, 9}, offset 1 and end
            // 3, indexOf(9) stops at 2 and returns 1.
            subindex = subindex >= end ? -1 : subindex;
            if (subindex >= 0) return subindex - offset;
        }
        return -1;
    }

    @Override
    public final boolean isEmpty() {
        // Reports non-empty whatever the range; subList returns EMPTY_LIST rather than building an
        // empty view.
        return false;
    }

    @Override
    public final int lastIndexOf(Object o) {
        if (o instanceof Integer) {
            int needle = (int)o;
            int subindex;
            for (subindex = end - 1; subindex >= offset; subindex--)
                if (values[subindex] == needle) break;
            // Scans from the end; a miss leaves subindex below offset, which yields -1.
            subindex = subindex < offset ? -1 : subindex;
            if (subindex >= 0) return subindex - offset;
        }
        return -1;
    }

    @Override
    public final Object set(int index, Object element) {
        Integer newValue = (Integer)element;
        c_2.l(index, size());
        index += offset;
        int i = values[index];
        // A null element throws here, before the array is written.
        newValue.getClass();
        // Writes through to the shared array, so every view covering this slot sees the change.
        values[index] = newValue;
        return i;
    }

    @Override
    public final int size() {
        return end - offset;
    }

    @Override
    public final List subList(int fromIndex, int toIndex) {
        c_2.p(fromIndex, toIndex, size());
        // The bounds are shifted by this view's offset so the new view indexes the same array.
        return fromIndex == toIndex ?
            Collections.EMPTY_LIST : new IntArrayView(values, offset + fromIndex, offset + toIndex);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder(size() * 5);
        builder.append('[');
        // Reads the first slot without a size check, relying on the view being non-empty.
        builder.append(values[offset]);
        for (int i = offset + 1; i < end; i++) {
            builder.append(", ");
            builder.append(values[i]);
        }
        builder.append(']');
        return builder.toString();
    }
}
