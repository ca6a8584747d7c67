package mindfulness;

import enums.EnumEntries;
import enums.EnumEntriesImpl;

import org.jetbrains.annotations.NotNull;

public enum SubmitState {
    IDLE,
    SUBMITTING,
    FAILED,
    SUCCEEDED,
    CLOSED;

    /**
     * Shared list of all states in declaration order, built once.
     */
    @NotNull
    public static EnumEntries<SubmitState> getEntries() {
        return ENTRIES;
    }

    @NotNull
    private static final EnumEntries<SubmitState> ENTRIES = new EnumEntriesImpl(values());
}
