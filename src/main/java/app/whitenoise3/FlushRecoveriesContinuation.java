/*
 * Suspension state for WhiteNoiseRecoveryManager.flushRecoveries, keeping a Mutex in sink across
 * the pause. invokeSuspend stores the resumed value, sets the top bit of resumeFlags and calls
 * flushRecoveries again with itself.
 */
package app.whitenoise3;

public final class FlushRecoveriesContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;

    public int resumeFlags;

    public kotlinx.coroutines.sync.Mutex sink;

    public final WhiteNoiseRecoveryManager owner;

    public FlushRecoveriesContinuation(WhiteNoiseRecoveryManager owner, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resumeFlags |= Integer.MIN_VALUE;
        return owner.flushRecoveries(this);
    }
}
