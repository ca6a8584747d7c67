/*
 * Lets an activity-like owner serve as an AutoDispose scope. Implementers supply the lifecycle
 * stream, the latest event and the start-to-end event mapping, and the default requestScope
 * resolves these into the signal that ends subscriptions.
 */
package com.lorvodex.xhstheme.arch;

import io.reactivex.CompletableSource;
import io.reactivex.Observable;

import com.uber.autodispose.lifecycle.CorrespondingEventsFunction;
import com.uber.autodispose.lifecycle.LifecycleScopeProvider;
import com.uber.autodispose.lifecycle.LifecycleScopes;

public interface ActivityLifecycleScopeProvider extends LifecycleScopeProvider {
    @Override
    default CompletableSource requestScope() {
        return LifecycleScopes.resolveScopeFromLifecycle(this);
    }

    @Override
    CorrespondingEventsFunction correspondingEvents();

    @Override
    Observable lifecycle();

    @Override
    Object peekLifecycle();

    /**
     * Six activity stages an implementer can emit through lifecycle() and map in
     * correspondingEvents().
     */
    enum LifecycleEvent {
        ON_CREATE,
        ON_START,
        ON_RESUME,
        ON_PAUSE,
        ON_STOP,
        ON_DESTROY
    }
}
