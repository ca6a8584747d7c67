/*
 * Holds the two position animations BeadThreadView runs each frame: a timed damped sway and a
 * spring toward a target.
 */
package app.mindfulness3;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MotionMode {
    SWAY,
    SPRING;

    private static final EnumEntries<MotionMode> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<MotionMode> getEntries() {
        return $ENTRIES;
    }
}
