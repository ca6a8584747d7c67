/*
 * Suspension state for MessageStore.loadCursor. It keeps three Strings across suspension points,
 * so a cursor load resumes with the values it had already read.
 */
package com.soltarex.somo.feature.chat.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class CursorContinuation extends ContinuationImpl {
    public String L$0;
    public String L$1;
    public String L$2;
    public Object result;
    public int label;
    public final MessageStore this$0;

    public CursorContinuation(MessageStore messageStore, Continuation continuation) {
        super(continuation);
        this.this$0 = messageStore;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The step stays in the low bits while bit 31 is set, so label 3 becomes 0x80000003.
        // loadCursor is then re-entered with this object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadCursor(null, this);
    }
}
