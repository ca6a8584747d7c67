package app.mindfulness.payload;

import enums.EnumEntries;
import enums.EnumEntriesImpl;

public enum ConfigValueType {
    NonEmptyString,
    FiniteNumber,
    Boolean,
    NonEmptyStringArray,
    BreathingQuotes;

    /**
     * Built once from values(), so entries follow declaration order.
     */
    private static final EnumEntries $ENTRIES = new EnumEntriesImpl(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
