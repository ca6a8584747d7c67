package com.lorvodex.xhstheme.arch;

import io.reactivex.CompletableSource;
import io.reactivex.Observable;

import lifecycle.CookieResultCallback;
import lifecycle.EmptyValueCallback;
import lifecycle.bind.LifecycleBinder;

public interface ActivityLifecycleScopeProvider extends CookieResultCallback {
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

    /**
     * Constants are declared in the order an activity passes through them, from creation to
     * destruction.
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
