package app.mindfulness3;

import enums.EnumEntries;
import enums.EnumEntriesImpl;

public enum MotionMode {
    SWAY,
    SPRING;

    /**
     * Built once from values(). getEntries always returns this same list.
     */
    private static final EnumEntries<MotionMode> $ENTRIES = new EnumEntriesImpl(values());

    public static EnumEntries<MotionMode> getEntries() {
        return $ENTRIES;
    }
}
