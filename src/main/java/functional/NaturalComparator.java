/*
 * Orders values by their own compareTo. A null or non-Comparable first argument throws.
 */
package functional;

import java.util.Comparator;

public enum NaturalComparator implements Comparator {
    INSTANCE;

    @Override // java.util.Comparator
    public int compare(Object first, Object second) {
        return ((Comparable) first).compareTo(second);
    }
}
