/*
 * Suspension state for ChatRepository.saveWhiteNoiseCards. It holds a String, an Iterator, four
 * untyped slots and a long, so saving several cards resumes at the card it had reached.
 */
package com.soltarex.somo.feature.chat.repository;

import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MessageTimestampContinuation extends ContinuationImpl {
    public String L$0;
    public Iterator L$1;
    public Object L$2;
    public Object L$3;
    public Object L$4;
    public Object L$5;
    public long J$0;
    public Object result;
    public int label;
    public final ChatRepository this$0;

    public MessageTimestampContinuation(ChatRepository chatRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = chatRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Bit 31 is added and the step stays, so label 1 becomes 0x80000001. saveWhiteNoiseCards
        // is then re-entered with this object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.saveWhiteNoiseCards(null, this);
    }
}
