/*
 * Holds an object, a GreetingReadLease and a SuspendLambda block across suspensions of
 * MessageSyncManager.runWithLease.
 */
package app.onboarding.followup;

/** Suspension state of {@link MessageSyncManager#runWithLease}. */
public final class ExecuteContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public Object firstObject;

    public GreetingReadLease lease;

    public kotlin.coroutines.jvm.internal.SuspendLambda block;

    public Object result;

    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // This class keeps no owner reference, so all three ordinary arguments go in as null.
        return MessageSyncManager.runWithLease(null, null, null, this);
    }

    public ExecuteContinuation(kotlin.coroutines.Continuation completion) {
        super(completion);
    }
}
