/*
 * Holds what MessageSyncManager.mergeIncomingMessages keeps across suspensions: a List, a
 * MessageDao, a GreetingReadLease, a Mutex, a Set, an ArrayList and two ints. invokeSuspend stores
 * the resume value and calls that method again with this object.
 */
package app.onboarding.followup;

import dao.MessageDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** Suspension state of {@link MessageSyncManager#mergeIncomingMessages}. */
public final class MergeContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public List list;

    public MessageDao dao;

    public GreetingReadLease lease;

    public kotlinx.coroutines.sync.Mutex mutex;

    public Set set;

    public ArrayList arrayList;

    public int firstInt;

    public int secondInt;

    public Object result;

    public int label;

    public final MessageSyncManager manager;

    public MergeContinuation(MessageSyncManager manager, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Passes null for all three ordinary arguments, with manager first as the static method's
        // receiver.
        return MessageSyncManager.mergeIncomingMessages(this.manager, null, null, null, this);
    }
}
