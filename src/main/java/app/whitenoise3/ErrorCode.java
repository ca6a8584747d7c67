/*
 * Eight error kinds, from TOKEN_INVALID to CURSOR_INVALID. getEntries returns them in declaration
 * order from a list built once in the static block, so reordering the constants changes that order
 * and every ordinal.
 */
package app.whitenoise3;

public enum ErrorCode {
    TOKEN_INVALID,
    CLOCK_INVALID,
    EXPERIENCE_GONE,
    PROTOCOL_VIOLATION,
    OFFLINE_WINDOW_EXPIRED,
    OFFLINE_QUEUE_OVERFLOW,
    PERMISSION_DENIED,
    CURSOR_INVALID;

    private static final kotlin.enums.EnumEntries $ENTRIES;

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }

    static {
        ErrorCode[] errorCodeArr = {TOKEN_INVALID, CLOCK_INVALID, EXPERIENCE_GONE, PROTOCOL_VIOLATION, OFFLINE_WINDOW_EXPIRED, OFFLINE_QUEUE_OVERFLOW, PERMISSION_DENIED, CURSOR_INVALID};
        $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(errorCodeArr);
    }
}
