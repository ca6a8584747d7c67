package login.ui;

public enum OnboardingStep {
    FIRST,
    SECOND;

    /**
     * Built once from values(), so the entries keep declaration order: FIRST, then SECOND.
     */
    private static final eh.a_2 $ENTRIES = new eh.b(values());

    public static eh.a_2 getEntries() {
        return $ENTRIES;
    }

}
