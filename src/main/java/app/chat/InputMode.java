/*
 * Two input modes, with an entries list built once from values() when the class loads.
 */
package app.chat;

import kotlin.enums.EnumEntries;

public enum InputMode {
    PREVIEW,
    EDITABLE;

    private static final EnumEntries entries;

    static {
        entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
    }

    public static EnumEntries<InputMode> getEntries() {
        return entries;
    }
}
