/*
 * Two ordered onboarding stages, with their entries exposed as a cached list.
 */
package login.ui;

public enum OnboardingStep {
    FIRST,
    SECOND;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }

}
