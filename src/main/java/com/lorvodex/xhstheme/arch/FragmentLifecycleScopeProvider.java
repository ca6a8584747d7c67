/*
 * Lets a fragment-like owner serve as an AutoDispose scope. Implementers give the event stream,
 * the current event and the event pairing, and the default requestScope turns them into the ending
 * signal.
 */
package com.lorvodex.xhstheme.arch;

import io.reactivex.CompletableSource;
import io.reactivex.Observable;

import com.uber.autodispose.lifecycle.CorrespondingEventsFunction;
import com.uber.autodispose.lifecycle.LifecycleScopeProvider;
import com.uber.autodispose.lifecycle.LifecycleScopes;

public interface FragmentLifecycleScopeProvider extends LifecycleScopeProvider {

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
     * Four fragment stages, from attach to detach, available for implementers to emit and pair.
     */
    enum LifecycleEvent {
        ON_ATTACH,
        ON_VIEW_CREATED,
        ON_DESTROY_VIEW,
        ON_DETACH
    }

}
