/*
 * Three reminder kinds: none, a time picker, or a notification intro; getEntries returns them in
 * declaration order.
 */
package app.whitenoise2;

public enum ReminderKind {
NONE,

TIME_PICKER,

NOTIFY_INTRO;

private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

public static kotlin.enums.EnumEntries getEntries() {
    return $ENTRIES;
}

}
