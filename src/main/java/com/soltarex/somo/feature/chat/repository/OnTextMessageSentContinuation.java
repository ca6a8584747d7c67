/*
 * Carries onTextMessageSent across suspension, keeping two ChatMessage references alongside the
 * step label so the method can continue where it stopped.
 */
package com.soltarex.somo.feature.chat.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.chat.model.ChatMessage;

public final class OnTextMessageSentContinuation extends ContinuationImpl {
    public ChatMessage L$0;
    public ChatMessage L$1;
    public Object result;
    public int label;
    public final ChatRepositoryImpl this$0;

    public OnTextMessageSentContinuation(ChatRepositoryImpl chatRepositoryImpl, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = chatRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Control goes back into onTextMessageSent on the repository captured at construction.
        return this.this$0.onTextMessageSent(null, this);
    }
}
