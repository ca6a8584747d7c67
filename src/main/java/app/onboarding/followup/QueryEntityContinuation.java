/*
 * Holds two objects, a MessageDao and a long across suspensions of MessageSyncManager.applyMerge,
 * and re-enters that instance method from invokeSuspend.
 */
package app.onboarding.followup;

import dao.MessageDao;

/** Suspension state of {@link MessageSyncManager#applyMerge}. */
public final class QueryEntityContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public Object firstObject;

    public Object secondObject;

    public MessageDao dao;

    public long savedLong;

    public Object result;

    public int label;

    public final MessageSyncManager manager;

    public QueryEntityContinuation(MessageSyncManager manager, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Returns whatever applyMerge gives back unchanged, the suspension marker included, with
        // no wrapping into Result.
        return this.manager.applyMerge(null, null, this);
    }
}
