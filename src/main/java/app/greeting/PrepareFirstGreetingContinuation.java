/*
 * Keeps prepareFirstGreeting's saved locals (a content snapshot, an owner and a counter) across
 * suspensions. invokeSuspend saves the result, flags label's sign bit as a resumption and
 * re-enters prepareFirstGreeting with this object.
 */
package app.greeting;

import kotlin.coroutines.Continuation;

import sync.ContentSnapshot;

public final class PrepareFirstGreetingContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public ContentSnapshot snapshot;
    public GreetingOwner owner;
    public final HomeDataPreloader preloader;
    public int i;
    public Object field;
    public int label;

    public PrepareFirstGreetingContinuation(HomeDataPreloader preloader, Continuation completion) {
        super(completion);
        this.preloader = preloader;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        field = result;
        label |= 0x80000000;
        return preloader.prepareFirstGreeting(null, this);
    }
}
