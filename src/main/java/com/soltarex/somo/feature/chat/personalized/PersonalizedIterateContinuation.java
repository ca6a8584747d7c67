/*
 * Suspension state for PersonalizedPushClickManager.retryPendingPushes. It holds the Iterator over
 * pending entries, so a walk that suspends midway resumes at the same element instead of
 * restarting.
 */
package com.soltarex.somo.feature.chat.personalized;

import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PersonalizedIterateContinuation extends ContinuationImpl {
    public Iterator L$0;
    public Object result;
    public int label;
    public final PersonalizedPushClickManager this$0;

    public PersonalizedIterateContinuation(PersonalizedPushClickManager personalizedPushClickManager, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = personalizedPushClickManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is set on top of the saved step, so label 2 becomes 0x80000002.
        // retryPendingPushes is then called again with this object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.retryPendingPushes(this);
    }
}
