/*
 * Saves the state of the static ChatRepositoryImpl.refreshWelcomeDelivery across suspension: two
 * Strings, a ConversationState, a List, a boolean and three ints.
 */
package com.soltarex.somo.feature.chat.repository;

import java.util.List;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ListMessagesContinuation extends ContinuationImpl {
    public String L$0;
    public String L$1;
    public ConversationState L$2;
    public List L$3;
    public boolean Z$0;
    public int I$0;
    public int I$1;
    public int I$2;
    public Object result;
    public int label;
    public final ChatRepositoryImpl this$0;

    public ListMessagesContinuation(ChatRepositoryImpl chatRepositoryImpl, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = chatRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Because the method is static, the repository kept in this$0 is passed as its first
        // argument, together with this continuation.
        return ChatRepositoryImpl.refreshWelcomeDelivery(this.this$0, null, null, null, false, this);
    }
}
