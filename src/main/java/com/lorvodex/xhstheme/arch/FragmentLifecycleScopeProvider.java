package com.lorvodex.xhstheme.arch;

import io.reactivex.CompletableSource;
import io.reactivex.Observable;

import lifecycle.CookieResultCallback;
import lifecycle.EmptyValueCallback;
import lifecycle.bind.LifecycleBinder;

public interface FragmentLifecycleScopeProvider extends CookieResultCallback {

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
        ON_ATTACH,
        ON_VIEW_CREATED,
        ON_DESTROY_VIEW,
        ON_DETACH
    }

}
