/*
 * Suspension state for ChatRepository.persistGreetingHistory. It holds a ChatMessage, a Pair2, an
 * InsertPlan, a String, a MessageDao and a MessageEntity, so an insert spanning suspensions keeps
 * its plan and DAO.
 */
package com.soltarex.somo.feature.chat.repository;

import com.soltarex.somo.feature.chat.data.local.entity.MessageEntity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import core.Pair2;
import app.db.insert.MessageDao;
import app.chat.model.ChatMessage;

public final class MessageInsertContinuation extends ContinuationImpl {
    public ChatMessage L$0;
    public Pair2 L$1;
    public InsertPlan L$2;
    public String L$3;
    public MessageDao L$4;
    public MessageEntity L$5;
    public Object result;
    public int label;
    public final ChatRepository this$0;

    public MessageInsertContinuation(ChatRepository chatRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = chatRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only bit 31 is set, so label 1 becomes 0x80000001. persistGreetingHistory is then
        // re-entered with this object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.persistGreetingHistory(null, this);
    }
}
