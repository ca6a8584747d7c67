package app.whitenoise3;

public enum AttemptDecision {
    REUSE,
    NEW_ATTEMPT,
    WAIT;

    private static final eh.a_2 $ENTRIES;

    public static eh.a_2 getEntries() {
        return $ENTRIES;
    }

    static {
        // The array keeps declaration order: REUSE, NEW_ATTEMPT, WAIT.
        AttemptDecision[] attemptDecisionArr = {REUSE, NEW_ATTEMPT, WAIT};
        $ENTRIES = new eh.b(attemptDecisionArr);
    }
}
