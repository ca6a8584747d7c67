package app.privarex;

import eh.a_2;
import eh.b;

/**
 * Ordinals index PlaybackActionSwitchMap, where only OPEN_LOGIN gets a nonzero case.
 */
public enum PlaybackAction {
    TOGGLE_PLAYBACK,
    OPEN_TODAY_MINDFULNESS,
    OPEN_LOGIN;

    private static final a_2 $ENTRIES = new b(values());

    public static a_2 getEntries() {
        return $ENTRIES;
    }
}
