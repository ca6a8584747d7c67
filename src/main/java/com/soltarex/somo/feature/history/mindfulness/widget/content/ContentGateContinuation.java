/*
 * Holds the resume state for WidgetContentRefresher.awaitContentGate and routes each resume back
 * into that method with this object.
 */
package com.soltarex.somo.feature.history.mindfulness.widget.content;

public final class ContentGateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int n;
    public final WidgetContentRefresher refresher;

    public ContentGateContinuation(WidgetContentRefresher widgetContentRefresher, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.refresher = widgetContentRefresher;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags a resume, while the lower bits keep the step the method had reached.
        this.n |= Integer.MIN_VALUE;
        return this.refresher.awaitContentGate(null, null, this);
    }
}
