/*
 * Suspension state for ChatRepository.loadGreetingMessages. It holds a String, the ChatSession, an
 * onboarding Ticket and a SomoGreetingModel, so the greeting can still be assembled after the
 * suspended loads return.
 */
package com.soltarex.somo.feature.chat.repository;

import com.soltarex.somo.feature.home.model.SomoGreetingModel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.chat.onboarding.Ticket;

public final class GreetingContinuation extends ContinuationImpl {
    public String L$0;
    public ChatSession L$1;
    public Ticket L$2;
    public SomoGreetingModel L$3;
    public Object result;
    public int label;
    public final ChatRepository this$0;

    public GreetingContinuation(ChatRepository chatRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = chatRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORing Integer.MIN_VALUE keeps the step bits, so label 2 becomes 0x80000002.
        // loadGreetingMessages is then re-entered with this object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadGreetingMessages(null, null, this);
    }
}
