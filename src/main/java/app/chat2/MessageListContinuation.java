/*
 * Resumable frame for MessagePollingPool.processPolledMessages. Its iterator, current MessageDto
 * and timestamp fields let a loop over polled messages continue where it suspended. invokeSuspend
 * stores the result and calls the static method with null for both arguments and this frame.
 */
package app.chat2;

import com.soltarex.somo.feature.chat.data.api.dto.MessageDto;

import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MessageListContinuation extends ContinuationImpl {
    public Object collected;
    public Iterator iterator;
    public Object buffer;
    public Object pending;
    public long timestamp;
    public MessageDto message;
    public Object firstArg;
    public Object secondArg;
    public Object result;
    public final MessagePollingPool owner;
    public int label;

    public MessageListContinuation(MessagePollingPool messagePollingPool, ContinuationImpl completion) {
        super(completion);
        owner = messagePollingPool;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resumption.
        label |= Integer.MIN_VALUE;
        MessagePollingPool framework = owner;
        return MessagePollingPool.processPolledMessages(framework, null, null, this);
    }
}
