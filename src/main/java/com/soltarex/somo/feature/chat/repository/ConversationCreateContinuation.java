/*
 * Suspension state for ChatRepository.submitMessage. It holds seventeen object slots, some typed
 * as Serializable or String, plus two longs and an int. That lets a multi-step submit keep every
 * intermediate value across suspensions.
 */
package com.soltarex.somo.feature.chat.repository;

import java.io.Serializable;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConversationCreateContinuation extends ContinuationImpl {
    public Serializable L$0;
    public Object L$1;
    public Object L$2;
    public String L$3;
    public String L$4;
    public String L$5;
    public Object L$6;
    public Object L$7;
    public Object L$8;
    public Object L$9;
    public Serializable L$10;
    public Object L$11;
    public Object L$12;
    public Serializable L$13;
    public Serializable L$14;
    public Object L$15;
    public String L$16;
    public long J$0;
    public long J$1;
    public int I$0;
    public Object result;
    public int label;
    public final ChatRepository this$0;

    public ConversationCreateContinuation(ChatRepository chatRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = chatRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // submitMessage is static and takes the repository as its first argument. It is re-entered
        // with that repository, a zero long and null for the other values, with this object last.
        // Label 1 becomes 0x80000001 first.
        return ChatRepository.submitMessage(this.this$0, null, null, null, 0L, null, null, null, null, null, null, null, this);
    }
}
