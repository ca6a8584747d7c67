/*
 * Declares five value kinds; getEntries returns an EnumEntries built once from values() when the
 * class loads.
 */
package app.mindfulness.payload;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ConfigValueType {
    NonEmptyString,
    FiniteNumber,
    Boolean,
    NonEmptyStringArray,
    BreathingQuotes;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
