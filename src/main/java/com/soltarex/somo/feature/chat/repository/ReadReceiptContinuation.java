/*
 * Suspension state for ChatRepository.findPendingMessage. It holds an untyped slot, a
 * ContentSnapshot and a ChatMessage, so a search that suspends keeps the snapshot it compares
 * against.
 */
package com.soltarex.somo.feature.chat.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.chat.model.ChatMessage;
import sync.ContentSnapshot;

public final class ReadReceiptContinuation extends ContinuationImpl {
    public Object L$0;
    public ContentSnapshot L$1;
    public ChatMessage L$2;
    public Object result;
    public int label;
    public final ChatRepository this$0;

    public ReadReceiptContinuation(ChatRepository chatRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = chatRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The OR sets only bit 31, so label 1 becomes 0x80000001. findPendingMessage is then
        // called with this object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.findPendingMessage(null, this);
    }
}
