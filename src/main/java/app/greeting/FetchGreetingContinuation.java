/*
 * Holds the locals of HomeDataPreloader.fetchGreeting while it is suspended, such as flags,
 * counters, a tag and an id. invokeSuspend stores the result, marks label's sign bit as a
 * resumption and re-enters fetchGreeting with this object.
 */
package app.greeting;

import kotlin.coroutines.Continuation;

import core.ResultWrapper;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class FetchGreetingContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public GreetingOwner owner;
    public final HomeDataPreloader preloader;
    public boolean flag;
    public int value;
    public int index;
    public boolean flag_2;
    public long l;
    public Object pending;
    public String tag;
    public String id;
    public Object field;
    public int label;

    public FetchGreetingContinuation(HomeDataPreloader preloader, Continuation completion) {
        super(completion);
        this.preloader = preloader;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.field = result;
        this.label |= 0x80000000;
        Object continuation = this.preloader.fetchGreeting(null, 0L, null, null, false, false, this);
        // COROUTINE_SUSPENDED is passed back untouched so the caller suspends as well; any
        // finished value is returned wrapped in a ResultWrapper.
        if (continuation == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return continuation;
        }
        return new ResultWrapper(continuation);
    }
}
