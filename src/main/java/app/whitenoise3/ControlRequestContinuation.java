/*
 * Carries the suspended state of WhiteNoiseRecoveryManager.sendControlOrHeartbeat between
 * resumptions: scene id, session identity, position and control request. invokeSuspend records the
 * resumed value in result, sets the top bit of resumeFlags and calls that method again with this
 * object as its continuation.
 */
package app.whitenoise3;

import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseControlRequest;

public final class ControlRequestContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;

    public int resumeFlags;

    public String sceneId;

    public WhiteNoisePlaybackIdentity session;

    public long position;

    public WhiteNoiseControlRequest request;

    public final WhiteNoiseRecoveryManager owner;

    public ControlRequestContinuation(WhiteNoiseRecoveryManager owner, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resumeFlags |= Integer.MIN_VALUE;
        return owner.sendControlOrHeartbeat(this);
    }
}
