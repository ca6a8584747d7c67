package app.greeting;

import app.coroutine2.Continuation;

import sync.Mutex;

public final class ResetPreloadContinuation extends Continuation {
    public Mutex mutex;
    public final HomeDataPreloader preloader;
    public Object field;
    public int label;

    public ResetPreloadContinuation(HomeDataPreloader preloader, Continuation completion) {
        super(completion);
        this.preloader = preloader;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        field = result;
        // Marks a resumption; the resetPreload result is returned unwrapped.
        label |= 0x80000000;
        return preloader.resetPreload(this);
    }
}
