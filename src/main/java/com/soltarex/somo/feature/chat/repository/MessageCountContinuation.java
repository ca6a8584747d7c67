/*
 * Suspension state for ChatRepository.syncWithdrawMessages. It keeps three untyped slots, two
 * longs and an int, so counters and bounds survive each suspension during the sync.
 */
package com.soltarex.somo.feature.chat.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MessageCountContinuation extends ContinuationImpl {
    public Object L$0;
    public Object L$1;
    public Object L$2;
    public long J$0;
    public long J$1;
    public int I$0;
    public Object result;
    public int label;
    public final ChatRepository this$0;

    public MessageCountContinuation(ChatRepository chatRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = chatRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the resume without losing the step, so label 2 becomes 0x80000002.
        // syncWithdrawMessages is then called with this object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.syncWithdrawMessages(this);
    }
}
