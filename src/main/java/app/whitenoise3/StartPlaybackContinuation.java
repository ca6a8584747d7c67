/*
 * Suspension state for WhiteNoiseManager.startPlayback. On resume it stores the value, sets the
 * top bit of resumeFlags and re-enters startPlayback with null and false for its other arguments
 * and itself as the continuation.
 */
package app.whitenoise3;

public final class StartPlaybackContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;

    public int resumeFlags;

    public final WhiteNoiseManager owner;

    public StartPlaybackContinuation(WhiteNoiseManager owner, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resumeFlags |= Integer.MIN_VALUE;
        return owner.startPlayback(null, null, null, null, false, null, this);
    }
}
