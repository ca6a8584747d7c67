/*
 * Suspension state for the static ChatRepository.processMessages. It holds a ChatMessage, a
 * String, a MessageDao, an untyped slot and an Iterator. Unlike the others here, it wraps a
 * finished result before returning it.
 */
package com.soltarex.somo.feature.chat.repository;

import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import core.ResultWrapper;
import app.db.insert.MessageDao;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.chat.model.ChatMessage;

public final class MessageHandlerContinuation extends ContinuationImpl {
    public ChatMessage L$0;
    public String L$1;
    public MessageDao L$2;
    public Object L$3;
    public Iterator L$4;
    public Object result;
    public int label;
    public final ChatRepository this$0;

    public MessageHandlerContinuation(ChatRepository chatRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = chatRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object messages = ChatRepository.processMessages(this.this$0, null, null, this);
        // COROUTINE_SUSPENDED must be returned unchanged so the caller knows to wait. Wrapping it
        // would make a suspension look like a finished value.
        if (messages == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return messages;
        }
        // A value that finished without suspending is wrapped in ResultWrapper, which the caller
        // receives in place of the raw result.
        return new ResultWrapper(messages);
    }
}
