package app.privarex;

import eh.a_2;
import eh.b;

/**
 * Ordinals index WidgetStateSwitchMap, which numbers cases 1 to 4 in this order.
 */
public enum WidgetState {
    LOGGED_OUT,
    DEFAULT_PROMPT,
    PLAYING,
    COMPLETED;

    private static final a_2 $ENTRIES = new b(values());

    public static a_2 getEntries() {
        return $ENTRIES;
    }
}
