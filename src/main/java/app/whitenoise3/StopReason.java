/*
 * Enumerates three stop reasons, timer expiry, user stop and discard, with getEntries returning
 * their cached list.
 */
package app.whitenoise3;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum StopReason {
    TIMER_EXPIRED,
    USER_STOPPED,
    DISCARDED;

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

}
