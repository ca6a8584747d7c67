/*
 * Lookup from StopReason ordinal to case number: USER_STOPPED is 1, TIMER_EXPIRED 2 and DISCARDED
 * 3. Any constant missing at run time raises NoSuchFieldError, which is skipped, and its slot
 * stays 0.
 */
package app.whitenoise3;

public abstract class StopReasonSwitchMap {
    public static final int[] $SwitchMap$app$whitenoise3$StopReason;

    static {
        int[] iArr = new int[StopReason.values().length];
        try {
            iArr[StopReason.USER_STOPPED.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[StopReason.TIMER_EXPIRED.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[StopReason.DISCARDED.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$app$whitenoise3$StopReason = iArr;
    }
}
