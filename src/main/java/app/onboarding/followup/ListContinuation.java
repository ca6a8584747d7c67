/*
 * Saves three untyped objects and a List across suspensions of
 * MessageSyncManager.fetchSyncMessages, then re-enters that method from invokeSuspend.
 */
package app.onboarding.followup;

import java.util.List;

/** Suspension state of {@link MessageSyncManager#fetchSyncMessages}. */
public final class ListContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public Object firstObject;

    public Object secondObject;

    public Object thirdObject;

    public List list;

    public Object result;

    public int label;

    public final MessageSyncManager manager;

    public ListContinuation(MessageSyncManager manager, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Both ordinary arguments are null; manager goes first because fetchSyncMessages is
        // static, and its return, marker or value, passes through as is.
        return MessageSyncManager.fetchSyncMessages(this.manager, null, null, this);
    }
}
