/*
 * Pairs a queued job with the CompletableDeferred that its caller waits on for completion.
 */
package app.reminder;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import kotlinx.coroutines.CompletableDeferred;

/** 待执行的操作及其完成信号。 */
public final class ScheduleRequest {
    public final Function0<?> action;
    public final CompletableDeferred<Unit> deferred;

    public ScheduleRequest(Function0<?> action, CompletableDeferred<Unit> deferred) {
        this.action = action;
        this.deferred = deferred;
    }
}
