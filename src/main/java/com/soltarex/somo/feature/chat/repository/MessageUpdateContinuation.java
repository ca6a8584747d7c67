/*
 * Suspension state for ChatRepository.updateMessage. It keeps six untyped slots, a Serializable,
 * an onboarding Ticket, an int and a boolean, so a multi-step update keeps its ticket and flags
 * across suspensions.
 */
package com.soltarex.somo.feature.chat.repository;

import java.io.Serializable;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.chat.onboarding.Ticket;

public final class MessageUpdateContinuation extends ContinuationImpl {
    public Object L$0;
    public Object L$1;
    public Object L$2;
    public Object L$3;
    public Object L$4;
    public Object L$5;
    public Serializable L$6;
    public Ticket L$7;
    public int I$0;
    public boolean Z$0;
    public Object result;
    public int label;
    public final ChatRepository this$0;

    public MessageUpdateContinuation(ChatRepository chatRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = chatRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Label keeps its step with the sign bit set, so 2 becomes 0x80000002. updateMessage is
        // then re-entered with this object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.updateMessage(null, null, null, this);
    }
}
