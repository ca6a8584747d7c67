/*
 * Suspension state for WhiteNoiseRecoveryManager.runSyncCycle, keeping a RecoveryResult across
 * pauses. invokeSuspend stores the resumed value, sets the top bit of resumeFlags and calls
 * runSyncCycle again with itself.
 */
package app.whitenoise3;

public final class VersionContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;

    public int resumeFlags;

    public RecoveryResult version;

    public final WhiteNoiseRecoveryManager owner;

    public VersionContinuation(WhiteNoiseRecoveryManager owner, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resumeFlags |= Integer.MIN_VALUE;
        return owner.runSyncCycle(this);
    }
}
