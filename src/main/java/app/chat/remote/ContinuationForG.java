/*
 * Resumable frame for ChatRemoteClient.sendRoundDialogue that holds a deletion lease, a name and a
 * timeout between suspensions, and re-enters that method with itself on resumption.
 */
package app.chat.remote;

import app.chat.deletion.DeletionLease;
import kotlin.coroutines.Continuation;

public final class ContinuationForG extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final ChatRemoteClient owner;
    public DeletionLease session;
    public String name;
    public Object value;
    public Object result;
    public long timeout;
    public int state;

    public ContinuationForG(ChatRemoteClient chatClient, app.coroutine.Continuation continuation) {
        super(continuation);
        this.owner = chatClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of state is set while the lower bits remain, and the re-entered
        // sendRoundDialogue call's result goes back to the caller unchanged.
        this.state |= Integer.MIN_VALUE;
        return this.owner.sendRoundDialogue(null, null, 0L, null, null, null, 0, null, null, null, null, null, null, null, null, null, null,
                null, this);
    }
}
