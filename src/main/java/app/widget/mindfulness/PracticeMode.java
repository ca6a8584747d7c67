package app.widget.mindfulness;

import enums.EnumEntries;
import enums.EnumEntriesImpl;

/**
 * Practice states. entries lists them in declaration order.
 */
public enum PracticeMode {
    PRACTICE_TODAY,
    MAKEUP,
    REVIEW,
    DISABLED;

    private static final EnumEntries entries = new EnumEntriesImpl(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
