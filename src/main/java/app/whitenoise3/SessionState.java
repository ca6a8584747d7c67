/*
 * Seven session states. isTerminal is true only for ENDED, EXPIRED and REPLACED, so PLAYING,
 * PAUSED, OFFLINE_PENDING and UNKNOWN count as non-terminal. getEntries returns the states in
 * declaration order.
 */
package app.whitenoise3;

public enum SessionState {
    PLAYING,
    PAUSED,
    OFFLINE_PENDING,
    ENDED,
    EXPIRED,
    REPLACED,
    UNKNOWN;
    public static final EnumLookup Companion;

    private static final kotlin.enums.EnumEntries $ENTRIES;

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }

    static {
        SessionState[] sessionStateArr = {PLAYING, PAUSED, OFFLINE_PENDING, ENDED, EXPIRED, REPLACED, UNKNOWN};
        $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(sessionStateArr);
        Companion = EnumLookup.INSTANCE;
    }

    public final boolean isTerminal() {
        return this == ENDED || this == EXPIRED || this == REPLACED;
    }
}
