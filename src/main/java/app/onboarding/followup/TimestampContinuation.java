/*
 * Keeps a boxed Long timestamp and the resume value while
 * ChatRepositoryDelegate.getLatestServerClientCreatedAtMillis is suspended.
 */
package app.onboarding.followup;

/** Suspension state of {@link ChatRepositoryDelegate#getLatestServerClientCreatedAtMillis}. */
public final class TimestampContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    /**
     * A Long rather than a long, so it can hold null.
     */
    public Long timestamp;

    public Object result;

    public int label;

    public final ChatRepositoryDelegate delegate;

    public TimestampContinuation(ChatRepositoryDelegate delegate, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.delegate = delegate;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // The method takes only a continuation, so nothing else is passed.
        return this.delegate.getLatestServerClientCreatedAtMillis(this);
    }
}
