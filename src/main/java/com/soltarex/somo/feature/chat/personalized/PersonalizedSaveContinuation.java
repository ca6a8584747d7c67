/*
 * Suspension state for PersonalizedPushClickManager.deliverLocalMessage. It keeps one untyped
 * value and the manager across a suspension point.
 */
package com.soltarex.somo.feature.chat.personalized;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PersonalizedSaveContinuation extends ContinuationImpl {
    public Object L$0;
    public Object result;
    public int label;
    public final PersonalizedPushClickManager this$0;

    public PersonalizedSaveContinuation(PersonalizedPushClickManager personalizedPushClickManager, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = personalizedPushClickManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only bit 31 is added, so the recorded step survives. Label 1 becomes 0x80000001 before
        // deliverLocalMessage runs again with this object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.deliverLocalMessage(null, null, this);
    }
}
