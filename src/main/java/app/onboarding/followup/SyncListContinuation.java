package app.onboarding.followup;

import java.util.Collection;
import java.util.List;

/** Suspension state of {@link MessageSyncManager#persistGreetings}. */
public final class SyncListContinuation extends dh.c_2 {

    public Collection collection;

    public GreetingReadLease lease;

    public List list;

    public Object firstObject;

    public gk.d_2 mutex;

    public boolean flag;

    public Object result;

    public int label;

    public final MessageSyncManager manager;

    public SyncListContinuation(MessageSyncManager manager, dh.c_2 completion) {
        super(completion);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flagging the sign bit lets persistGreetings reuse this state and jump to the step after
        // the suspension that finished.
        this.label |= Integer.MIN_VALUE;
        return this.manager.persistGreetings(null, null, false, null, this);
    }
}
