/*
 * Holds the suspended state of the static ChatRepositoryImpl.verifyAndRecover, which is six
 * Objects, a MessageDto and a String, alongside the step label and the value it was resumed with.
 */
package com.soltarex.somo.feature.chat.repository;

import com.soltarex.somo.feature.chat.data.api.dto.MessageDto;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SendMessageContinuation2 extends ContinuationImpl {
    public Object L$0;
    public Object L$1;
    public Object L$2;
    public Object L$3;
    public Object L$4;
    public Object L$5;
    public MessageDto L$6;
    public String L$7;
    public Object result;
    public int label;
    public final ChatRepositoryImpl this$0;

    public SendMessageContinuation2(ChatRepositoryImpl chatRepositoryImpl, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = chatRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Because verifyAndRecover is static, the repository from this$0 is passed as an explicit
        // first argument.
        return ChatRepositoryImpl.verifyAndRecover(this.this$0, null, null, null, null, this);
    }
}
