package com.soltarex.somo.feature.chat.repository;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds submitFeedback's state while it is suspended; the String and int locals are kept in L$0
 * and I$0.
 */
public final class SubmitFeedbackContinuation extends ContinuationImpl {
    public String L$0;
    public int I$0;
    public Object result;
    public int label;
    public final ChatRepositoryImpl this$0;

    public SubmitFeedbackContinuation(ChatRepositoryImpl chatRepositoryImpl, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = chatRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object obj2 = this.this$0.submitFeedback(null, 0, this);
        // Only a completed result is wrapped in kotlin.Result. The suspension marker must pass through
        // unchanged so the caller still suspends.
        return obj2 == CoroutineSingletons.COROUTINE_SUSPENDED ? obj2 : new kotlin.Result(obj2);
    }
}
