/*
 * Suspension state for ChatRepository.saveSendReceipt. It holds a ChatMessage, three untyped slots
 * and a MessageEntity across suspensions while the receipt is stored.
 */
package com.soltarex.somo.feature.chat.repository;

import com.soltarex.somo.feature.chat.data.local.entity.MessageEntity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.chat.model.ChatMessage;

public final class MessageReplaceContinuation extends ContinuationImpl {
    public ChatMessage L$0;
    public Object L$1;
    public Object L$2;
    public Object L$3;
    public MessageEntity L$4;
    public Object result;
    public int label;
    public final ChatRepository this$0;

    public MessageReplaceContinuation(ChatRepository chatRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = chatRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORing the sign bit keeps the step, so label 2 becomes 0x80000002. saveSendReceipt is
        // then called with five nulls and this object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.saveSendReceipt(null, null, null, null, null, this);
    }
}
