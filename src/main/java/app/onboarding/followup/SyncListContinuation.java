/*
 * Saves a Collection, a GreetingReadLease, a List, an object, a MutexImpl and a boolean while
 * MessageSyncManager.persistGreetings is suspended, and calls it again on resumption.
 */
package app.onboarding.followup;

import java.util.Collection;
import java.util.List;

/** Suspension state of {@link MessageSyncManager#persistGreetings}. */
public final class SyncListContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public Collection collection;

    public GreetingReadLease lease;

    public List list;

    public Object firstObject;

    public kotlinx.coroutines.sync.MutexImpl mutex;

    public boolean flag;

    public Object result;

    public int label;

    public final MessageSyncManager manager;

    public SyncListContinuation(MessageSyncManager manager, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Every ordinary argument gets a default: null for the three objects and false for the
        // boolean.
        return this.manager.persistGreetings(null, null, false, null, this);
    }
}
