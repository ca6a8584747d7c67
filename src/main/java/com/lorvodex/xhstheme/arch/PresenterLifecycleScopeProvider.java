package com.lorvodex.xhstheme.arch;

import io.reactivex.CompletableSource;
import io.reactivex.Observable;

import lifecycle.CookieResultCallback;
import lifecycle.EmptyValueCallback;
import lifecycle.bind.LifecycleBinder;

public interface PresenterLifecycleScopeProvider extends CookieResultCallback {
    /**
     * LifecycleBinder derives the scope from this instance; implementers provide
     * correspondingEvents, lifecycle and peekLifecycle.
     */
    @Override
    default CompletableSource requestScope() {
        return LifecycleBinder.toCompletable(this);
    }

    @Override
    EmptyValueCallback correspondingEvents();

    @Override
    Observable lifecycle();

    @Override
    Object peekLifecycle();

    enum LifecycleEvent {
        ACTIVE,
        INACTIVE
    }
}
