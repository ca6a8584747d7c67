package app.chat.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesList;

public enum MessageItemType {
    USER_INPUT,
    AI_REPLY,
    IMAGE_GENERATION,
    LOADING,
    TOP_REMIND,
    TIME_STAMP;

    /**
     * Cached at class load, so every getEntries() call hands back this one list.
     */
    private static final EnumEntries<MessageItemType> $ENTRIES = new EnumEntriesList<>(values());

    public static EnumEntries<MessageItemType> getEntries() {
        return $ENTRIES;
    }
}
