/*
 * Resumable frame for ChatRemoteClient.sendDialogue; on resumption it keeps the delivered value
 * and calls that method again with itself as the continuation.
 */
package app.chat.remote;

import kotlin.coroutines.Continuation;

public final class ContinuationForE extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final ChatRemoteClient owner;
    public Object input;
    public Object value;
    public int state;

    public ContinuationForE(ChatRemoteClient chatClient, app.coroutine.Continuation continuation) {
        super(continuation);
        this.owner = chatClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // Marks state with its sign bit while keeping the lower bits, then returns whatever
        // sendDialogue gives back.
        this.state |= Integer.MIN_VALUE;
        return this.owner.sendDialogue(null, null, 0L, null, null, null, null, this);
    }
}
