/*
 * Computes a three-way ordering of two values and keeps it in result, which holds the first
 * nonzero value found. Because compare returns at once when result is already nonzero, a caller
 * can call it for several key pairs in turn and then read result to get a lexicographic ordering
 * where the first differing pair decides. Arrays are ordered first by length, then element by
 * element; Object arrays recurse into compare for each element, so nested arrays and null elements
 * follow the same rules. Non-array values are cast to Comparable and ordered by compareTo. A new
 * comparison needs a fresh instance or result set back to 0.
 */
package app.compare;

/**
 * 数组比较工具
 */
public final class ArrayComparator {

    /** 比较结果*/
    public int result;

    /**
     * 构造
     */
    public ArrayComparator() {
        // 0 means no difference found yet; a negative value means the first argument sorts first,
        // a positive one the second.
        this.result = 0;
    }

    /**
     * Compares the two objects unless a result has already been recorded. The objects must either be both arrays of
     * the same type or Comparable to each other. A null object collates first. Shorter arrays collate first; arrays of
     * equal length are compared by comparing their elements pairwise.
     *
     * @param ob1 The first object.
     * @param ob2 The second object.
     */
    @SuppressWarnings("unchecked")
    public final void compare(Object ob1, Object ob2) {
        // Sticky result: once an earlier call has found a difference, every later call does
        // nothing.
        if (this.result != 0) {
            return;
        } //if
        // The same reference, including both being null, counts as equal and leaves result at 0.
        if (ob1 == ob2) {
            return;
        } //if
        // A null first value sorts before any non-null second value.
        if (ob1 == null) {
            this.result = -1;
            return;
        } //if
        if (ob2 == null) {
            this.result = +1;
            return;
        } //if
        // if we get here, we know they are not both null
        if (ob1.getClass().isArray()) {
            // Only ob1's type is checked; ob2 is cast to the same array type, so an ob2 of another
            // type throws ClassCastException.
            if (ob1 instanceof long[]) {
                long[] ba1 = (long[])ob1;
                long[] ba2 = (long[])ob2;
                if (this.result != 0 || ba1 == ba2) {
                    return;
                } //if
                if (ba1.length != ba2.length) {
                    // Length wins over content: comparing {9} with {1, 1} gives -1 because 1 < 2,
                    // without looking at any element.
                    this.result = ba1.length >= ba2.length ? +1 : -1;
                    return;
                } //if
                for (int i = 0; i < ba1.length; i++) {
                    if (this.result != 0) {
                        return;
                    } //if
                    long b1 = ba1[i];
                    long b2 = ba2[i];
                    if (this.result == 0) {
                        // Example: {1, 2, 3} against {1, 4, 0}; index 0 is equal and keeps 0,
                        // index 1 sets -1, and the next iteration returns before index 2 is read.
                        this.result = b1 < b2 ? -1 : b1 > b2 ? +1 : 0;
                    } //if
                } //for i
            } else
            if (ob1 instanceof int[]) {
                int[] ba1 = (int[])ob1;
                int[] ba2 = (int[])ob2;
                if (this.result != 0 || ba1 == ba2) {
                    return;
                } //if
                if (ba1.length != ba2.length) {
                    this.result = ba1.length >= ba2.length ? +1 : -1;
                    return;
                } //if
                for (int i = 0; i < ba1.length; i++) {
                    if (this.result != 0) {
                        return;
                    } //if
                    int b1 = ba1[i];
                    int b2 = ba2[i];
                    if (this.result == 0) {
                        this.result = b1 < b2 ? -1 : b1 > b2 ? +1 : 0;
                    } //if
                } //for i
            } else
            if (ob1 instanceof short[]) {
                short[] ba1 = (short[])ob1;
                short[] ba2 = (short[])ob2;
                if (this.result != 0 || ba1 == ba2) {
                    return;
                } //if
                if (ba1.length != ba2.length) {
                    this.result = ba1.length >= ba2.length ? +1 : -1;
                    return;
                } //if
                for (int i = 0; i < ba1.length; i++) {
                    if (this.result != 0) {
                        return;
                    } //if
                    short b1 = ba1[i];
                    short b2 = ba2[i];
                    if (this.result == 0) {
                        this.result = b1 < b2 ? -1 : b1 > b2 ? +1 : 0;
                    } //if
                } //for i
            } else
            if (ob1 instanceof char[]) {
                char[] ba1 = (char[])ob1;
                char[] ba2 = (char[])ob2;
                if (this.result != 0 || ba1 == ba2) {
                    return;
                } //if
                if (ba1.length != ba2.length) {
                    this.result = ba1.length >= ba2.length ? +1 : -1;
                    return;
                } //if
                for (int i = 0; i < ba1.length; i++) {
                    if (this.result != 0) {
                        return;
                    } //if
                    char b1 = ba1[i];
                    char b2 = ba2[i];
                    if (this.result == 0) {
                        this.result = b1 < b2 ? -1 : b1 > b2 ? +1 : 0;
                    } //if
                } //for i
            } else
            if (ob1 instanceof byte[]) {
                byte[] ba1 = (byte[])ob1;
                byte[] ba2 = (byte[])ob2;
                if (this.result != 0 || ba1 == ba2) {
                    return;
                } //if
                if (ba1.length != ba2.length) {
                    this.result = ba1.length >= ba2.length ? +1 : -1;
                    return;
                } //if
                for (int i = 0; i < ba1.length; i++) {
                    if (this.result != 0) {
                        return;
                    } //if
                    byte b1 = ba1[i];
                    byte b2 = ba2[i];
                    if (this.result == 0) {
                        this.result = b1 < b2 ? -1 : b1 > b2 ? +1 : 0;
                    } //if
                } //for i
            } else
            if (ob1 instanceof double[]) {
                double[] ba1 = (double[])ob1;
                double[] ba2 = (double[])ob2;
                if (this.result != 0 || ba1 == ba2) {
                    return;
                } //if
                if (ba1.length != ba2.length) {
                    this.result = ba1.length >= ba2.length ? +1 : -1;
                    return;
                } //if
                for (int i = 0; i < ba1.length; i++) {
                    if (this.result != 0) {
                        return;
                    } //if
                    double b1 = ba1[i];
                    double b2 = ba2[i];
                    if (this.result == 0) {
                        // Double.compare orders -0.0 before 0.0 and treats NaN as equal to itself
                        // and greater than every other value, unlike the < and > operators.
                        this.result = Double.compare(b1, b2);
                    } //if
                } //for i
            } else
            if (ob1 instanceof float[]) {
                float[] ba1 = (float[])ob1;
                float[] ba2 = (float[])ob2;
                if (this.result != 0 || ba1 == ba2) {
                    return;
                } //if
                if (ba1.length != ba2.length) {
                    this.result = ba1.length >= ba2.length ? +1 : -1;
                    return;
                } //if
                for (int i = 0; i < ba1.length; i++) {
                    if (this.result != 0) {
                        return;
                    } //if
                    float b1 = ba1[i];
                    float b2 = ba2[i];
                    if (this.result == 0) {
                        // Float.compare follows the same rules as Double.compare for -0.0 and NaN.
                        this.result = Float.compare(b1, b2);
                    } //if
                } //for i
            } else
            if (ob1 instanceof boolean[]) {
                boolean[] ba1 = (boolean[])ob1;
                boolean[] ba2 = (boolean[])ob2;
                if (this.result != 0 || ba1 == ba2) {
                    return;
                } //if
                if (ba1.length != ba2.length) {
                    this.result = ba1.length >= ba2.length ? +1 : -1;
                    return;
                } //if
                for (int i = 0; i < ba1.length; i++) {
                    if (this.result != 0) {
                        return;
                    } //if
                    boolean b1 = ba1[i];
                    boolean b2 = ba2[i];
                    // Only differing entries set a result, with false ordered before true: {true,
                    // false} against {true, true} gives -1.
                    if (this.result == 0 && b1 != b2) {
                        this.result = !b1 ? -1 : 1;
                    } //if
                } //for i
            } else {
                // Every other array type is handled as Object[]; ob2 must also be an Object array
                // or the cast throws.
                Object[] ba1 = (Object[])ob1;
                Object[] ba2 = (Object[])ob2;
                if (this.result != 0 || ba1 == ba2) {
                    return;
                } //if
                if (ba1.length != ba2.length) {
                    this.result = ba1.length >= ba2.length ? +1 : -1;
                    return;
                } //if
                // Each element pair goes through compare, so null elements sort first and nested
                // arrays use the same length-then-elements rule; the loop stops at the first
                // difference.
                for (int i = 0; i < ba1.length && this.result == 0; i++) {
                    Object o1 = ba1[i];
                    Object o2 = ba2[i];
                    this.compare(o1, o2);
                } //for i
            } //if
        } else {
            // ob1 must implement Comparable or the cast throws ClassCastException; a non-array ob1
            // takes this path even when ob2 is an array.
            Comparable<Object> ai = (Comparable)ob1;
            // compareTo's value is stored as is, so result may be any nonzero int, not only -1 or
            // +1.
            this.result = ai.compareTo(ob2);
        } //if
    } // compare

} // end of ArrayComparator
