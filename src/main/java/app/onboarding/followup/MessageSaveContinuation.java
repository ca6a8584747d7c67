/*
 * Keeps a GreetingReadLease, three objects, an Iterator, the current MessageEntity and a long
 * while MessageSyncManager.reRegisterTimeouts is suspended, re-entering that method each time the
 * coroutine resumes.
 */
package app.onboarding.followup;

import com.soltarex.somo.feature.chat.data.local.entity.MessageEntity;

import java.util.Iterator;

/** Suspension state of {@link MessageSyncManager#reRegisterTimeouts}. */
public final class MessageSaveContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public GreetingReadLease lease;

    public Object firstObject;

    public Object secondObject;

    public Object thirdObject;

    public Iterator iterator;

    public MessageEntity message;

    /**
     * A primitive long field, so the value survives suspension without boxing.
     */
    public long savedLong;

    public Object result;

    public int label;

    public final MessageSyncManager manager;

    public MessageSaveContinuation(MessageSyncManager manager, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Both ordinary arguments are passed as null; the manager goes first.
        return MessageSyncManager.reRegisterTimeouts(this.manager, null, null, this);
    }
}
