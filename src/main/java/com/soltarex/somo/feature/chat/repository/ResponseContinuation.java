/*
 * Suspension state for ChatRepository.recoverOnboardingMessages. It holds a String, two untyped
 * slots and a BaseResponse, so the response can be read again after a suspension.
 */
package com.soltarex.somo.feature.chat.repository;

import com.soltarex.somo.core.network.BaseResponse;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResponseContinuation extends ContinuationImpl {
    public String L$0;
    public Object L$1;
    public Object L$2;
    public BaseResponse L$3;
    public Object result;
    public int label;
    public final ChatRepository this$0;

    public ResponseContinuation(ChatRepository chatRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = chatRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting bit 31 keeps the step, so label 1 becomes 0x80000001. recoverOnboardingMessages
        // is then re-entered with this object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.recoverOnboardingMessages(null, null, null, this);
    }
}
