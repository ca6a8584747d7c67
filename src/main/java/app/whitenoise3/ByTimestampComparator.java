package app.whitenoise3;

import java.util.Comparator;

public final class ByTimestampComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        // Entries are compared only by lastUsedMillis.
        return kotlin.comparisons.ComparisonsKt.compareValues(((AssetEntry) obj).getLastUsedMillis(), ((AssetEntry) obj2).getLastUsedMillis());
    }
}
