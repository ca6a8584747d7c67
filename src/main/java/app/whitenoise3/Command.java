/*
 * Enumerates the six commands, HEARTBEAT through TIMER_END; getEntries returns a list of all
 * values built once at class load.
 */
package app.whitenoise3;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Command {
    HEARTBEAT,
    SWITCH_SCENE,
    SET_TIMER,
    CANCEL_TIMER,
    STOP,
    TIMER_END;

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

}
