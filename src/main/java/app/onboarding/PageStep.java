/*
 * Names the pages of the onboarding and login flow, ending with MAIN.
 */
package app.onboarding;

public enum PageStep {
    PRIVACY,
    ONBOARDING,
    ONE_CLICK_LOGIN,
    SMS_LOGIN,
    NICKNAME,
    MAIN,
}
