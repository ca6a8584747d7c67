/*
 * Two navigation targets, with a Kotlin EnumEntries view built once from values() and returned by
 * getEntries.
 */
package app.widget.mindfulness;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum HistoryNavigationAction {
    OPEN_HISTORY_MINDFULNESS_TAB,
    OPEN_LOGIN;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
