/*
 * Saves a GreetingReadLease and the resume value while MessageSyncManager.bumpSyncVersion is
 * suspended, and re-enters that static method on resumption.
 */
package app.onboarding.followup;

/** Suspension state of {@link MessageSyncManager#bumpSyncVersion}. */
public final class CountContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public GreetingReadLease lease;

    public Object result;

    public int label;

    public final MessageSyncManager manager;

    public CountContinuation(MessageSyncManager manager, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Passes null for the middle argument and returns the method's answer unchanged,
        // suspension marker included.
        return MessageSyncManager.bumpSyncVersion(this.manager, null, this);
    }
}
