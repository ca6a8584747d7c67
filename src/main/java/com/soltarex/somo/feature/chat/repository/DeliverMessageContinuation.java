/*
 * Carries deliverMessage's state across suspension. A ChatMessage, a String and two boolean flags
 * are kept here so that resuming through invokeSuspend continues the same delivery.
 */
package com.soltarex.somo.feature.chat.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.chat.model.ChatMessage;

public final class DeliverMessageContinuation extends ContinuationImpl {
    public ChatMessage L$0;
    public String L$1;
    public boolean Z$0;
    public boolean Z$1;
    public Object result;
    public int label;
    public final ChatRepositoryImpl this$0;

    public DeliverMessageContinuation(ChatRepositoryImpl chatRepositoryImpl, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = chatRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The value is stored before re-entering because it reaches deliverMessage only through
        // this object.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.deliverMessage(null, this);
    }
}
