/*
 * Suspension state for WhiteNoiseRecoveryManager.syncHeartbeat, which keeps the scene and track
 * ids, position, playback identity, PlaybackState and a Mutex across pauses. On resume it stores
 * the value, sets the top bit of resumeFlags and calls syncHeartbeat with a null first argument
 * and itself.
 */
package app.whitenoise3;

public final class PlaybackContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;

    public int resumeFlags;

    public String sceneId;

    public String trackId;

    public long position;

    public WhiteNoisePlaybackIdentity identity;

    public PlaybackState state;

    public kotlinx.coroutines.sync.Mutex stateSink;

    public final WhiteNoiseRecoveryManager owner;

    public PlaybackContinuation(WhiteNoiseRecoveryManager owner, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resumeFlags |= Integer.MIN_VALUE;
        return owner.syncHeartbeat(null, this);
    }
}
