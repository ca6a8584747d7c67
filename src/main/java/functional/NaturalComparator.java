package functional;

import java.util.Comparator;

public enum NaturalComparator implements Comparator {
    INSTANCE;

    @Override // java.util.Comparator
    public int compare(Object obj, Object obj2) {
        // The first argument must be Comparable and non-null, or the call throws.
        return ((Comparable) obj).compareTo(obj2);
    }
}
