package app.bubble;

import enums.EnumEntries;
import enums.EnumEntriesImpl;

/**
 * 气泡样式。
 */
public enum BubbleStyle {
    PILL,
    CLOUD;

    /**
     * Built once from values(), so it follows declaration order.
     */
    private static final EnumEntries $ENTRIES = new EnumEntriesImpl(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
