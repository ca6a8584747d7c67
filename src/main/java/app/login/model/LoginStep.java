/*
 * Names the stages of a login flow, from privacy consent through sign-in and nickname entry to the
 * main screen.
 */
package app.login.model;

import kotlin.enums.EnumEntries;

public enum LoginStep {
    PRIVACY,
    ONBOARDING,
    ONE_CLICK_LOGIN,
    SMS_LOGIN,
    NICKNAME,
    MAIN;

    /**
     * Built once from values(), so getEntries keeps declaration order.
     */
    private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
