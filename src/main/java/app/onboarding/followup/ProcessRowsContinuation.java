/*
 * Saves a List, a GreetingReadLease, a Mutex and two ints across suspensions of
 * MessageSyncManager.mergeMessages, and calls that method again when resumed.
 */
package app.onboarding.followup;

import java.util.List;

/** Suspension state of {@link MessageSyncManager#mergeMessages}. */
public final class ProcessRowsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public List list;

    public GreetingReadLease lease;

    public kotlinx.coroutines.sync.Mutex mutex;

    public int firstInt;

    public int secondInt;

    public Object result;

    public int label;

    public final MessageSyncManager manager;

    public ProcessRowsContinuation(MessageSyncManager manager, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // mergeMessages is called on manager as an instance method, with null for its two ordinary
        // arguments and this object as continuation.
        return this.manager.mergeMessages(null, null, this);
    }
}
