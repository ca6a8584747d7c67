/*
 * Resumable frame whose fields carry an id, timestamp, payload, step, list and cursor across
 * suspensions of a MessagePollingPool method. On resumption it re-enters expireStaleEntries with
 * null input and this frame.
 */
package app.chat2;

import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadMessagesContinuation extends ContinuationImpl {
    public String id;
    public long timestamp;
    public Object payload;
    public ReadOwner step;
    public List items;
    public Object cursor;
    public Object result;
    public final MessagePollingPool owner;
    public int label;

    public LoadMessagesContinuation(MessagePollingPool messagePollingPool, ContinuationImpl completion) {
        super(completion);
        owner = messagePollingPool;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks this frame as resumed rather than newly created.
        label |= Integer.MIN_VALUE;
        MessagePollingPool framework = owner;
        return framework.expireStaleEntries(null, this);
    }
}
