/*
 * Four practice modes; getEntries returns one EnumEntries list built from values() at class load.
 */
package app.widget.mindfulness;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PracticeMode {
    PRACTICE_TODAY,
    MAKEUP,
    REVIEW,
    DISABLED;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
