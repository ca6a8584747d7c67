/*
 * Resumable frame for ChatRemoteClient.syncMessages; each resumption records the incoming value
 * and re-enters that method with this frame.
 */
package app.chat.remote;

import kotlin.coroutines.Continuation;

public final class ContinuationForD extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final ChatRemoteClient owner;
    public Object input;
    public Object value;
    public int state;

    public ContinuationForD(ChatRemoteClient chatClient, app.coroutine.Continuation continuation) {
        super(continuation);
        this.owner = chatClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // Only the sign bit of state changes here, and the result of the re-entered syncMessages
        // call is returned as is.
        this.state |= Integer.MIN_VALUE;
        return this.owner.syncMessages(null, null, this);
    }
}
