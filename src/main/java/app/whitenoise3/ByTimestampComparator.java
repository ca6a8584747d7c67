/*
 * Orders AssetEntry objects by getLastUsedMillis ascending, so the least recently used come first.
 * Any other argument type throws ClassCastException.
 */
package app.whitenoise3;

import java.util.Comparator;

public final class ByTimestampComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((AssetEntry) first).getLastUsedMillis(), ((AssetEntry) second).getLastUsedMillis());
    }
}
