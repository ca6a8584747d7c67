/*
 * The four widget display states in declaration order. WidgetStateSwitchMap numbers them 1 to 4.
 */
package app.privarex;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum WidgetState {
    LOGGED_OUT,
    DEFAULT_PROMPT,
    PLAYING,
    COMPLETED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
