/*
 * Suspension state for WhiteNoiseRecoveryManager.processSyncCycle, keeping a position, a session
 * object, a request object and a Mutex across pauses. On resume it stores the value, sets the top
 * bit of resumeFlags and calls processSyncCycle again with itself.
 */
package app.whitenoise3;

public final class ProcessSyncCycleContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;

    public int resumeFlags;

    public long position;

    public Object session;

    public Object request;

    public kotlinx.coroutines.sync.Mutex sink;

    public final WhiteNoiseRecoveryManager owner;

    public ProcessSyncCycleContinuation(WhiteNoiseRecoveryManager owner, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resumeFlags |= Integer.MIN_VALUE;
        return owner.processSyncCycle(this);
    }
}
