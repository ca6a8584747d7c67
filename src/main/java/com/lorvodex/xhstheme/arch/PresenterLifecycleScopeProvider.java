package com.lorvodex.xhstheme.arch;

import io.reactivex.d_2;
import io.reactivex.n_2;

import lifecycle.CookieResultCallback;
import lifecycle.EmptyValueCallback;
import lifecycle.bind.LifecycleBinder;

public interface PresenterLifecycleScopeProvider extends CookieResultCallback {
    /**
     * LifecycleBinder derives the scope from this instance; implementers provide
     * correspondingEvents, lifecycle and peekLifecycle.
     */
    @Override
    default d_2 requestScope() {
        return LifecycleBinder.toCompletable(this);
    }

    @Override
    EmptyValueCallback correspondingEvents();

    @Override
    n_2 lifecycle();

    @Override
    Object peekLifecycle();

    enum LifecycleEvent {
        ACTIVE,
        INACTIVE
    }
}
