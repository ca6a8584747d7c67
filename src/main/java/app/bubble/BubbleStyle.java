/*
 * Two bubble styles, PILL and CLOUD, with one cached entries list shared by all callers.
 */
package app.bubble;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 气泡样式。
 */
public enum BubbleStyle {
    PILL,
    CLOUD;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
