package com.soltarex.somo.feature.history.mindfulness.widget.content;

import app.analytics.EventBusHolder;

import app.dispatch4.f0;
import app.dispatch4.n0;
import app.dispatch4.x1;

public final class WidgetContentScope {
    public final EventBusHolder dataSource;
    public x1 job;
    public final dk.e scope;

    public WidgetContentScope(EventBusHolder eventBusHolder) {
        this.dataSource = eventBusHolder;
        // Built once in the constructor, so all work launched from it shares this instance's
        // single scope.
        this.scope = f0.b(com.facebook.imagepipeline.nativecode.b.J(f0.d(), n0.a));
    }
}
