/*
 * Lets a presenter serve as an AutoDispose scope. Implementers give the event stream, current
 * event and pairing, and the default requestScope resolves them into a scope.
 */
package com.lorvodex.xhstheme.arch;

import io.reactivex.CompletableSource;
import io.reactivex.Observable;

import com.uber.autodispose.lifecycle.CorrespondingEventsFunction;
import com.uber.autodispose.lifecycle.LifecycleScopeProvider;
import com.uber.autodispose.lifecycle.LifecycleScopes;

public interface PresenterLifecycleScopeProvider extends LifecycleScopeProvider {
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
     * Two presenter states, with ACTIVE naturally paired to INACTIVE by implementers.
     */
    enum LifecycleEvent {
        ACTIVE,
        INACTIVE
    }
}
