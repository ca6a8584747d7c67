/*
 * Suspension state for ChatRepository.recoverReservedSequence. It keeps four untyped slots, a
 * MessageDao and two longs, so the same DAO and numeric bounds are used after each suspension.
 */
package com.soltarex.somo.feature.chat.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.db.insert.MessageDao;

public final class RetryContinuation extends ContinuationImpl {
    public Object L$0;
    public Object L$1;
    public Object L$2;
    public Object L$3;
    public MessageDao L$4;
    public long J$0;
    public long J$1;
    public Object result;
    public int label;
    public final ChatRepository this$0;

    public RetryContinuation(ChatRepository chatRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = chatRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The low bits keep the step, so label 2 becomes 0x80000002. recoverReservedSequence is
        // then re-entered with this object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.recoverReservedSequence(null, null, this);
    }
}
