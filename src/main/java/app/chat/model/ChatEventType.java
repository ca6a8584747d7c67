/*
 * Enumerates chat update events, from the initial load through user sends and new or progressive
 * AI replies to state updates and voice-draft removal; getEntries returns the cached entry list.
 */
package app.chat.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ChatEventType {
    INITIAL_LOAD,
    USER_SENT,
    AI_REPLY_NEW,
    AI_REPLY_PROGRESSIVE,
    STATE_UPDATE,
    VOICE_DRAFT_DISAPPEAR;

    private static final EnumEntries<ChatEventType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ChatEventType> getEntries() {
        return $ENTRIES;
    }
}
