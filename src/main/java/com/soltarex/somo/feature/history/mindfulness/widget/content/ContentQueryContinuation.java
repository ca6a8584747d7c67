/*
 * Carries WidgetContentRepository.fetchContent across suspension: the saved query cursor, the last
 * result and the step label. Each resume goes back into fetchContent.
 */
package com.soltarex.somo.feature.history.mindfulness.widget.content;

public final class ContentQueryContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public MindfulnessDayQuery cursor;
    public Object result;
    public int label;
    public final WidgetContentRepository repository;

    public ContentQueryContinuation(WidgetContentRepository widgetContentRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.repository = widgetContentRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit flags a resume, so fetchContent continues from the saved label
        // using this object.
        this.label |= Integer.MIN_VALUE;
        return this.repository.fetchContent(null, this);
    }
}
