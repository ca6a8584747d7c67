/*
 * Suspension state for WhiteNoiseRecoveryManager.sendControlRequest, holding a
 * WhiteNoiseEndSubmission across pauses. invokeSuspend stores the resumed value, sets the top bit
 * of resumeFlags and re-enters sendControlRequest with a null first argument and itself.
 */
package app.whitenoise3;

public final class SendControlRequestContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;

    public int resumeFlags;

    public WhiteNoiseEndSubmission tracks;

    public final WhiteNoiseRecoveryManager owner;

    public SendControlRequestContinuation(WhiteNoiseRecoveryManager owner, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resumeFlags |= Integer.MIN_VALUE;
        return owner.sendControlRequest(null, this);
    }
}
