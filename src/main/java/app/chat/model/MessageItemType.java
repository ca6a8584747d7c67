/*
 * Enumerates kinds of chat list items: user input, AI reply, image generation, loading, top
 * reminder and timestamp; getEntries returns them.
 */
package app.chat.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MessageItemType {
    USER_INPUT,
    AI_REPLY,
    IMAGE_GENERATION,
    LOADING,
    TOP_REMIND,
    TIME_STAMP;

    private static final EnumEntries<MessageItemType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<MessageItemType> getEntries() {
        return $ENTRIES;
    }
}
