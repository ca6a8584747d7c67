package app.reminder;

import kotlin.jvm.functions.Function0;

import app.dispatch4.i1_2;

/** 待执行的操作及其完成信号。 */
public final class ScheduleRequest {
    /**
     * The action is paired with the signal that rescheduleInBackground returns to its caller.
     */
    public final Function0<?> action;
    public final i1_2 deferred;

    public ScheduleRequest(Function0<?> action, i1_2 deferred) {
        this.action = action;
        this.deferred = deferred;
    }
}
