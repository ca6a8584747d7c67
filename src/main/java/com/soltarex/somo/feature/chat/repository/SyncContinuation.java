/*
 * Suspension state for MessageStore.sync. It holds an onboarding Batch, two Iterators, the current
 * ChatMessage and a repository reference. A nested walk can therefore resume on both iterators at
 * the positions it had reached.
 */
package com.soltarex.somo.feature.chat.repository;

import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import app.chat.model.ChatMessage;
import app.chat.onboarding.Batch;

public final class SyncContinuation extends ContinuationImpl {
    public Batch L$0;
    public Iterator L$1;
    public ChatMessage L$2;
    public ChatRepository L$3;
    public Iterator L$4;
    public Object result;
    public int label;
    public final MessageStore this$0;

    public SyncContinuation(MessageStore messageStore, Continuation continuation) {
        super(continuation);
        this.this$0 = messageStore;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORing Integer.MIN_VALUE keeps the step bits, so label 3 becomes 0x80000003. sync is then
        // re-entered with this object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.sync(null, this);
    }
}
