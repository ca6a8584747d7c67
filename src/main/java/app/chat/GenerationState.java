/*
 * Five states, with an entries list built once from values() when the class loads.
 */
package app.chat;

import kotlin.enums.EnumEntries;

public enum GenerationState {
    HIDDEN,
    IDLE,
    GENERATING,
    COMPLETED,
    DISABLED;

    private static final EnumEntries entries;

    static {
        entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
    }

    public static EnumEntries<GenerationState> getEntries() {
        return entries;
    }
}
