package com.lorvodex.xhstheme.arch;

import io.reactivex.d_2;
import io.reactivex.n_2;

import lifecycle.CookieResultCallback;
import lifecycle.EmptyValueCallback;
import lifecycle.bind.LifecycleBinder;

public interface FragmentLifecycleScopeProvider extends CookieResultCallback {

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
        ON_ATTACH,
        ON_VIEW_CREATED,
        ON_DESTROY_VIEW,
        ON_DETACH
    }

}
