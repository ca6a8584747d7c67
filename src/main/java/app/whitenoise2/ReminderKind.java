package app.whitenoise2;

/**
 * The three reminder states. Their declaration order fixes the ordinals.
 */
public enum ReminderKind {
NONE,

TIME_PICKER,

NOTIFY_INTRO;

private static final eh.a_2 $ENTRIES = new eh.b(values());

public static eh.a_2 getEntries() {
    return $ENTRIES;
}

}
