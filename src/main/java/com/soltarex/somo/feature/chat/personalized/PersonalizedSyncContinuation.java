/*
 * Suspension state for WidgetRefreshScheduler.sync. It keeps an untyped value and a kotlinx Mutex
 * across suspensions, so the same Mutex instance is still reachable after a suspension point
 * inside sync.
 */
package com.soltarex.somo.feature.chat.personalized;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

public final class PersonalizedSyncContinuation extends ContinuationImpl {
    public Object L$0;
    public Mutex L$1;
    public Object result;
    public int label;
    public final WidgetRefreshScheduler this$0;

    public PersonalizedSyncContinuation(WidgetRefreshScheduler widgetRefreshScheduler, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = widgetRefreshScheduler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is set while the step stays in the low bits, so label 1 becomes 0x80000001.
        // sync is then re-entered with this object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.sync(null, this);
    }
}
