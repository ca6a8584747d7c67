/*
 * Builds a lookup table from each Command ordinal to a fixed case number, from PAUSE as 1 through
 * TIMER_END as 7, for switching over Command. Entries that are not assigned stay 0.
 */
package app.whitenoise3;

public abstract class CommandSwitchMap {
    public static final int[] $SwitchMap$app$whitenoise3$Command;

    static {
        // Sized from the enum at run time, so the table has a slot for every constant present when
        // the class loads.
        int[] iArr = new int[Command.values().length];
        // Each assignment is guarded on its own. A constant missing at run time raises
        // NoSuchFieldError, which is skipped so the remaining constants still get their numbers.
        try {
            iArr[Command.PAUSE.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[Command.RESUME.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[Command.SWITCH_SCENE.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr[Command.SET_TIMER.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            iArr[Command.CANCEL_TIMER.ordinal()] = 5;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            iArr[Command.STOP.ordinal()] = 6;
        } catch (NoSuchFieldError unused6) {
        }
        try {
            iArr[Command.TIMER_END.ordinal()] = 7;
        } catch (NoSuchFieldError unused7) {
        }
        $SwitchMap$app$whitenoise3$Command = iArr;
    }
}
