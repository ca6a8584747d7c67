/*
 * Keeps the suspended progress of HomeDataPreloader.cleanupStaleGreetings, including an owner and
 * a list. On resumption, invokeSuspend saves the result, sets label's sign bit to mark a
 * resumption and re-enters cleanupStaleGreetings with this object.
 */
package app.greeting;

import kotlin.coroutines.Continuation;

import java.util.List;

public final class CleanupStaleGreetingsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public GreetingOwner owner;
    public final HomeDataPreloader preloader;
    public Object field;
    public List l;
    public int label;

    public CleanupStaleGreetingsContinuation(HomeDataPreloader preloader, Continuation completion) {
        super(completion);
        this.preloader = preloader;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        field = result;
        label |= 0x80000000;
        return preloader.cleanupStaleGreetings(null, this);
    }
}
