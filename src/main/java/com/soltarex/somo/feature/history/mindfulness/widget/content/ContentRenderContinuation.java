/*
 * Keeps the locals of WidgetContentRefresher.doRefresh alive across suspension: the context, the
 * trigger, a coroutine Mutex and a string key. Each resume is routed back into doRefresh.
 */
package com.soltarex.somo.feature.history.mindfulness.widget.content;

import android.content.Context;

public final class ContentRenderContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Context context;
    public RefreshTrigger request;
    public kotlinx.coroutines.sync.Mutex renderState;
    public String key;
    public Object result;
    public int label;
    public final WidgetContentRefresher refresher;

    public ContentRenderContinuation(WidgetContentRefresher widgetContentRefresher, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.refresher = widgetContentRefresher;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags a resume; the remaining bits keep the step doRefresh had reached.
        this.label |= Integer.MIN_VALUE;
        return this.refresher.doRefresh(null, null, this);
    }
}
