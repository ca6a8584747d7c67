/*
 * Five states of a submission, from idle through submitting to failed, succeeded or closed.
 * getEntries returns the list built once from values().
 */
package mindfulness;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum SubmitState {
    IDLE,
    SUBMITTING,
    FAILED,
    SUCCEEDED,
    CLOSED;

    @NotNull
    public static EnumEntries<SubmitState> getEntries() {
        return ENTRIES;
    }

    @NotNull
    private static final EnumEntries<SubmitState> ENTRIES = EnumEntriesKt.enumEntries(values());
}
