/*
 * Two login states, with an EnumEntries list built once from values() when the class loads.
 */
package app.widget.mindfulness;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LoginState {
    NORMAL,
    LOGGED_OUT;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
