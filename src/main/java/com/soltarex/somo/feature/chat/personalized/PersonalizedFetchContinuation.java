/*
 * Suspension state for PersonalizedPushClickManager.fetchAndSave. It keeps a PushTarget and the
 * owning manager alive across a suspension so the call can continue afterwards.
 */
package com.soltarex.somo.feature.chat.personalized;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PersonalizedFetchContinuation extends ContinuationImpl {
    public PushTarget L$0;
    public Object result;
    public int label;
    public final PersonalizedPushClickManager this$0;

    public PersonalizedFetchContinuation(PersonalizedPushClickManager personalizedPushClickManager, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = personalizedPushClickManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR with Integer.MIN_VALUE sets only the sign bit and keeps the low bits. A label of 1
        // becomes 0x80000001 before fetchAndSave is re-entered with this object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchAndSave(null, false, this);
    }
}
