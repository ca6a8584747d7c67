/*
 * Suspension state for WidgetRefreshScheduler.load. It keeps a String, an untyped value and a
 * DeletionLease across suspensions, so the lease stays reachable until load finishes.
 */
package com.soltarex.somo.feature.chat.personalized;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.chat.deletion.DeletionLease;

public final class PersonalizedLoadContinuation extends ContinuationImpl {
    public String L$0;
    public Object L$1;
    public DeletionLease L$2;
    public Object result;
    public int label;
    public final WidgetRefreshScheduler this$0;

    public PersonalizedLoadContinuation(WidgetRefreshScheduler widgetRefreshScheduler, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = widgetRefreshScheduler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORing in Integer.MIN_VALUE leaves the step number in the low bits, so label 3 becomes
        // 0x80000003. load is then re-entered with this object in place of fresh arguments.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.load(null, null, this);
    }
}
