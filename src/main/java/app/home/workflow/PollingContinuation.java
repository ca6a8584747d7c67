/*
 * Holds the suspended state of TryingState.pollTryingState. invokeSuspend stores the resumed
 * value, sets the top bit of label, and re-enters that method. savedId and savedStamp carry values
 * across suspension.
 */
package app.home.workflow;

public final class PollingContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final TryingState this$0;

    public Object result;

    public int label;

    public Long savedId;

    public Long savedStamp;

    public PollingContinuation(TryingState tryingState, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = tryingState;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label = Integer.MIN_VALUE | this.label;
        return TryingState.pollTryingState(this.this$0, this);
    }
}
