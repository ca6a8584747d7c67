/*
 * The three actions a widget request can carry: toggle playback, open today's mindfulness, or open
 * login.
 */
package app.privarex;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PlaybackAction {
    TOGGLE_PLAYBACK,
    OPEN_TODAY_MINDFULNESS,
    OPEN_LOGIN;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
