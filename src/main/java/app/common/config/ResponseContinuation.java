/*
 * Continuation frame for ConfigRepository.handleResponse. invokeSuspend keeps the resumed value in
 * result, marks label and calls handleResponse again, passing null for the three regular arguments
 * and this object as the continuation.
 */
package app.common.config;

public final class ResponseContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public Object result;
    public final ConfigRepository this$0;

    public ResponseContinuation(ConfigRepository configRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = configRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only bit 31 is set here, so the resume point held in the lower bits of label is
        // preserved.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.handleResponse(null, null, null, this);
    }
}
