/*
 * Lists the send stages of a message with codes 0 to 7 in declaration order, so each code equals
 * its ordinal. fromCode resolves stored codes through SendStatusFinder, where a code of 9 matches
 * nothing and becomes CREATED.
 */
package app.chat.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SendStatus {
    CREATED(0),
    SENDING(1),
    SENT(2),
    FAILED(3),
    WAITING_REPLY(4),
    REPLY_TIMEOUT(5),
    COMPLETED(6),
    INTERRUPTED(7);

    public static final SendStatusFinder Companion = new SendStatusFinder();
    private final int code;
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    private SendStatus(int mCode) {
        this.code = mCode;
    }

    /** The constant with this code; see SendStatusFinder for the fallback. */
    public static SendStatus fromCode(int code) {
        return SendStatusFinder.fromCode(code);
    }

    public static EnumEntries getEntries() {
        return entries;
    }

    public final int getCode() {
        return this.code;
    }
}
