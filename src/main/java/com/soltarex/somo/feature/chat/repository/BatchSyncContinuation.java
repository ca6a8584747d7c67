/*
 * Suspension state for MessageStore.syncBatch. It holds a long, two Strings and an Iterator, so a
 * batch that suspends between items resumes with the same cursor and values.
 */
package com.soltarex.somo.feature.chat.repository;

import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class BatchSyncContinuation extends ContinuationImpl {
    public long J$0;
    public String L$0;
    public String L$1;
    public Iterator L$2;
    public Object result;
    public int label;
    public final MessageStore this$0;

    public BatchSyncContinuation(MessageStore messageStore, Continuation continuation) {
        super(continuation);
        this.this$0 = messageStore;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The low bits keep the step and bit 31 is added, so label 2 becomes 0x80000002. syncBatch
        // is then re-entered with this object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.syncBatch(null, this);
    }
}
