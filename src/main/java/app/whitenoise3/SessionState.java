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

    private static final eh.a_2 $ENTRIES;

    public static eh.a_2 getEntries() {
        return $ENTRIES;
    }

    static {
        SessionState[] sessionStateArr = {PLAYING, PAUSED, OFFLINE_PENDING, ENDED, EXPIRED, REPLACED, UNKNOWN};
        $ENTRIES = new eh.b(sessionStateArr);
        Companion = new EnumLookup();
    }

    /**
     * UNKNOWN and OFFLINE_PENDING are not terminal; only ENDED, EXPIRED and REPLACED are.
     */
    public final boolean isTerminal() {
        return this == ENDED || this == EXPIRED || this == REPLACED;
    }
}
