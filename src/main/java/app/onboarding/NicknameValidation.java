/*
 * Possible outcomes of checking a nickname, from empty input to disallowed characters.
 */
package app.onboarding;

public enum NicknameValidation {
    EMPTY,
    VALID,
    TOO_SHORT,
    TOO_LONG,
    INVALID_CHARACTERS,
}
