/*
 * Resumable frame for ChatRemoteClient.pollMessages, storing the resumed value in result before
 * passing itself back into that method.
 */
package app.chat.remote;

import kotlin.coroutines.Continuation;

public final class ContinuationForC extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final ChatRemoteClient owner;
    public Object input;
    public Object result;
    public int state;

    public ContinuationForC(ChatRemoteClient chatClient, app.coroutine.Continuation continuation) {
        super(continuation);
        this.owner = chatClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is set on state without touching its lower bits, and the return of the
        // re-entered pollMessages call is passed through unchanged.
        this.state |= Integer.MIN_VALUE;
        return this.owner.pollMessages(null, null, this);
    }
}
