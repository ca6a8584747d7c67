/*
 * Maps each chat content kind to a stored integer code and back. The codes jump from 2 to 6, so
 * fromCode(4) matches no constant and yields TEXT, which is also the result for the real TEXT code
 * 1.
 */
package app.chat.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ContentType {
    EMPTY(0),
    TEXT(1),
    IMAGE_GENERATION(2),
    MINDFULNESS_COMPONENT(6),
    AI_REPLY(7),
    WHITE_NOISE_COMPONENT(8);

    public static final ContentTypeFinder Companion = new ContentTypeFinder();
    private final int code;
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    private ContentType(int mCode) {
        this.code = mCode;
    }

    /** The constant with this code; see ContentTypeFinder for the fallback. */
    public static ContentType fromCode(int code) {
        return ContentTypeFinder.fromCode(code);
    }

    public static EnumEntries getEntries() {
        return entries;
    }

    public final int getCode() {
        return this.code;
    }
}
