/*
 * Enumerates four sync outcomes; ErrorCodeIndexMap numbers them in a different order than declared
 * here, with MERGE last.
 */
package app.whitenoise3;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SyncAction {
    MERGE,
    DROP_STALE,
    DROP_NO_DATA,
    PROTOCOL_VIOLATION;

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

}
