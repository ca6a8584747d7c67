package app.widget.mindfulness;

import enums.EnumEntries;
import enums.EnumEntriesImpl;

/**
 * Navigation targets: the history mindfulness tab, or login.
 */
public enum HistoryNavigationAction {
    OPEN_HISTORY_MINDFULNESS_TAB,
    OPEN_LOGIN;

    private static final EnumEntries entries = new EnumEntriesImpl(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
