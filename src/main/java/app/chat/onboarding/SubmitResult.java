/*
 * Seven submission outcome values; entries exposes them as an EnumEntries list in declaration
 * order.
 */
package app.chat.onboarding;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SubmitResult {
    QUERY_ONLY_CONFLICT,
    RESERVED_SEQUENCE,
    BLOCKED_BUSINESS,
    AUTH_REQUIRED,
    TEMPORARY_SERVER,
    INVALID_SNAPSHOT,
    NOT_SUBMITTED;

    /**
     * Built once from values(), so getEntries returns the same instance on every call.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
