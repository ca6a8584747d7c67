/*
 * Three possible outcomes, REUSE, NEW_ATTEMPT and WAIT. getEntries returns them in declaration
 * order, from a list built once when the enum loads.
 */
package app.whitenoise3;

public enum AttemptDecision {
    REUSE,
    NEW_ATTEMPT,
    WAIT;

    private static final kotlin.enums.EnumEntries $ENTRIES;

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }

    static {
        AttemptDecision[] attemptDecisionArr = {REUSE, NEW_ATTEMPT, WAIT};
        $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(attemptDecisionArr);
    }
}
