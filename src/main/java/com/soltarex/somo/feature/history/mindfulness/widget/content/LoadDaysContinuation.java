package com.soltarex.somo.feature.history.mindfulness.widget.content;

public final class LoadDaysContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public WidgetContentRepository loadState;
    public long[] dayIds;
    public MindfulnessDayQuery cursor;
    public int index;
    public Object result;
    public int label;
    public final WidgetContentRefresher refresher;

    public LoadDaysContinuation(WidgetContentRefresher widgetContentRefresher, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.refresher = widgetContentRefresher;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The sign bit in label marks this call as a resume of fetchContentWithRetry rather than a
        // fresh start.
        return this.refresher.fetchContentWithRetry(null, this);
    }
}
