package app.publish;

import enums.EnumEntries;
import enums.EnumEntriesImpl;

public enum PublishState {
    RECORDING,
    POLISHING,
    READY_TO_SEND,
    DISPATCHED,
    CANCELED,
    FAILED;

    /**
     * Built once from values(), so every getEntries call returns this same shared instance.
     */
    private static final EnumEntries $ENTRIES = new EnumEntriesImpl(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
