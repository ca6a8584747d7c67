/*
 * Builds an int table indexed by AttemptAction ordinal, once at class load.
 */
package app.onboarding;

import attempt.AttemptAction;

// Maps AttemptAction constants to switch case indices
public abstract class StatusSwitchMap {
    public static final int[] $SwitchMap$attempt$AttemptAction;

    static {
        int[] iArr = new int[AttemptAction.values().length];
        // Each NoSuchFieldError is caught on its own, so a missing constant leaves only its slot
        // at 0 while the other slots still fill.
        try {
            iArr[AttemptAction.REUSE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[AttemptAction.NEW_ATTEMPT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[AttemptAction.WAIT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$attempt$AttemptAction = iArr;
    }
}
