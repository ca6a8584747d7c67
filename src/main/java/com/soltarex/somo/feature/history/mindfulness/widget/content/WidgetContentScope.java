/*
 * Pairs an EventBusHolder with its own coroutine scope on the default dispatcher, plus a Job slot
 * that starts null.
 */
package com.soltarex.somo.feature.history.mindfulness.widget.content;

import app.analytics.EventBusHolder;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

public final class WidgetContentScope {
    public final EventBusHolder dataSource;
    public Job job;
    public final CoroutineScope scope;

    public WidgetContentScope(EventBusHolder eventBusHolder) {
        this.dataSource = eventBusHolder;
        // The SupervisorJob keeps a failed child from cancelling the scope or its other children.
        this.scope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getDefault()));
    }
}
