/*
 * Carries WidgetRefreshRecovery.retryUntilSatisfied across suspension: the context, a dirty-store
 * record, the attempt number and the last result. Each resume goes back into retryUntilSatisfied.
 */
package com.soltarex.somo.feature.history.mindfulness.widget.content;

import android.content.Context;

public final class WidgetRefreshContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Context context;
    public WidgetRefreshDirtyStore$Record record;
    public int attempt;
    public Object result;
    public int resultState;
    public final WidgetRefreshRecovery recovery;

    public WidgetRefreshContinuation(WidgetRefreshRecovery widgetRefreshRecovery, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.recovery = widgetRefreshRecovery;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // resultState serves as the step label; its sign bit flags a resume so the method
        // continues from the saved attempt.
        this.resultState |= Integer.MIN_VALUE;
        return this.recovery.retryUntilSatisfied(null, null, 0, this);
    }
}
