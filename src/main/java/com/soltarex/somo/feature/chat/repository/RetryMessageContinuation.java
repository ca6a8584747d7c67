/*
 * Stores retryMessage's in-progress state across suspension: a String, two Serializable values,
 * seven plain Objects, two MessageDto values and a long, besides the step label and resume value.
 */
package com.soltarex.somo.feature.chat.repository;

import com.soltarex.somo.feature.chat.data.api.dto.MessageDto;
import java.io.Serializable;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RetryMessageContinuation extends ContinuationImpl {
    public String L$0;
    public Serializable L$1;
    public Serializable L$2;
    public Object L$3;
    public Object L$4;
    public Object L$5;
    public Object L$6;
    public Object L$7;
    public Object L$8;
    public MessageDto L$9;
    public Object L$10;
    public MessageDto L$11;
    public long J$0;
    public Object result;
    public int label;
    public final ChatRepositoryImpl this$0;

    public RetryMessageContinuation(ChatRepositoryImpl chatRepositoryImpl, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = chatRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Resuming goes back through retryMessage on this$0, and its return value, possibly
        // another suspension, is passed on unchanged.
        return this.this$0.retryMessage(null, null, this);
    }
}
