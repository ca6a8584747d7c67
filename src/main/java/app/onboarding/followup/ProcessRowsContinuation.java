package app.onboarding.followup;

import java.util.List;

/** Suspension state of {@link MessageSyncManager#mergeMessages}. */
public final class ProcessRowsContinuation extends dh.c_2 {

    public List list;

    public GreetingReadLease lease;

    public gk.a_2 mutex;

    public int firstInt;

    public int secondInt;

    public Object result;

    public int label;

    public final MessageSyncManager manager;

    public ProcessRowsContinuation(MessageSyncManager manager, dh.c_2 completion) {
        super(completion);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit signals mergeMessages to resume from the stored label with this object
        // instead of allocating new state.
        this.label |= Integer.MIN_VALUE;
        return this.manager.mergeMessages(null, null, this);
    }
}
