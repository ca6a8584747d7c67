/*
 * Lists the possible outcomes of checking a nickname: empty, valid, too short, too long, or
 * containing invalid characters.
 */
package app.login.model;

import kotlin.enums.EnumEntries;

public enum NicknameValidationResult {
    EMPTY,
    VALID,
    TOO_SHORT,
    TOO_LONG,
    INVALID_CHARACTERS;

    private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
