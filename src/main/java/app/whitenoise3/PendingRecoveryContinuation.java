/*
 * Suspension state for WhiteNoiseRecoveryManager.processPendingRecoveries, keeping a scene id and
 * a WhiteNoisePendingRecovery between pauses. invokeSuspend stores the resumed value, sets the top
 * bit of resumeFlags and re-enters that method with itself as the continuation.
 */
package app.whitenoise3;

import com.soltarex.somo.feature.whitenoise.data.WhiteNoisePendingRecovery;

public final class PendingRecoveryContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;

    public int resumeFlags;

    public String sceneId;

    public WhiteNoisePendingRecovery recovery;

    public final WhiteNoiseRecoveryManager owner;

    public PendingRecoveryContinuation(WhiteNoiseRecoveryManager owner, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resumeFlags |= Integer.MIN_VALUE;
        return owner.processPendingRecoveries(this);
    }
}
