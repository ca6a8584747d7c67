/*
 * Keeps verifyMessageReceived's state across suspension, which is one ChatMessage plus the step
 * label and resume value, and re-enters that method when resumed.
 */
package com.soltarex.somo.feature.chat.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.chat.model.ChatMessage;

public final class VerifyMessageReceivedContinuation extends ContinuationImpl {
    public ChatMessage L$0;
    public Object result;
    public int label;
    public final ChatRepositoryImpl this$0;

    public VerifyMessageReceivedContinuation(ChatRepositoryImpl chatRepositoryImpl, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = chatRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Label 1 becomes -2147483647 here, and the low bits keep the step to continue from.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.verifyMessageReceived(null, null, this);
    }
}
