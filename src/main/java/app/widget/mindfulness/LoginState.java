package app.widget.mindfulness;

import enums.EnumEntries;
import enums.EnumEntriesImpl;

/**
 * Login status: NORMAL or LOGGED_OUT.
 */
public enum LoginState {
    NORMAL,
    LOGGED_OUT;

    private static final EnumEntries entries = new EnumEntriesImpl(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
