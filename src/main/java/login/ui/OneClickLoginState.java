/*
 * Three one-click login states, with the entries list built once from values() and shared by
 * getEntries.
 */
package login.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesImpl;

public enum OneClickLoginState {
    IDLE,
    PLATFORM,
    FALLBACK;

    private static final EnumEntries ENTRIES = new EnumEntriesImpl(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
