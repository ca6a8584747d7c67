/*
 * Suspension state for WhiteNoiseRecoveryManager.handleRequest, holding a value and a MutexImpl
 * across the pause. On resume it stores the result, sets the top bit of resumeFlags and re-enters
 * handleRequest with a null first argument and itself.
 */
package app.whitenoise3;

public final class HandleRequestContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;

    public int resumeFlags;

    public Object value;

    public kotlinx.coroutines.sync.MutexImpl sink;

    public final WhiteNoiseRecoveryManager owner;

    public HandleRequestContinuation(WhiteNoiseRecoveryManager owner, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resumeFlags |= Integer.MIN_VALUE;
        return owner.handleRequest(null, this);
    }
}
