/*
 * Carries a GreetingReadLease and a MessageDao through suspensions of
 * MessageSyncManager.runGuarded, re-entering it with this object whenever the coroutine resumes.
 */
package app.onboarding.followup;

import dao.MessageDao;

/** Suspension state of {@link MessageSyncManager#runGuarded}. */
public final class FlushContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public GreetingReadLease lease;

    public MessageDao dao;

    public Object result;

    public int label;

    public final MessageSyncManager manager;

    /**
     * completion goes to ContinuationImpl as the caller to resume when runGuarded finishes;
     * manager is passed back as its first argument.
     */
    public FlushContinuation(MessageSyncManager manager, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return MessageSyncManager.runGuarded(this.manager, null, null, this);
    }
}
