/*
 * Suspension state for ChatRepository.resumeOnboardingRequest. It keeps a ChatMessage and a String
 * reachable while the request is suspended.
 */
package com.soltarex.somo.feature.chat.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.chat.model.ChatMessage;

public final class ConversationLoadContinuation extends ContinuationImpl {
    public ChatMessage L$0;
    public String L$1;
    public Object result;
    public int label;
    public final ChatRepository this$0;

    public ConversationLoadContinuation(ChatRepository chatRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = chatRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Bit 31 is ORed in so the step survives, with label 2 becoming 0x80000002.
        // resumeOnboardingRequest is then re-entered with this object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.resumeOnboardingRequest(null, null, this);
    }
}
