/*
 * Lists six publishing states in declaration order and exposes them as an EnumEntries list built
 * once from values().
 */
package app.publish;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PublishState {
    RECORDING,
    POLISHING,
    READY_TO_SEND,
    DISPATCHED,
    CANCELED,
    FAILED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
