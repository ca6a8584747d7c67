/*
 * Enumerates the seven actions; isTerminal is true for exactly STOP and TIMER_END, and getEntries
 * hands back a list of all values built once.
 */
package app.whitenoise3;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Action {
    PAUSE,
    RESUME,
    SWITCH_SCENE,
    SET_TIMER,
    CANCEL_TIMER,
    STOP,
    TIMER_END;

    public final boolean isTerminal() {
        if (this != STOP && this != TIMER_END) {
            return false;
        } else {
            return true;
        }
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

}
