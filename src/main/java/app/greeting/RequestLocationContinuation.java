/*
 * Saves LocationService.requestLocation's progress while it is suspended, including a latitude and
 * longitude. On resumption it stores the result, sets label's sign bit and re-enters
 * requestLocation with this object.
 */
package app.greeting;

import kotlin.coroutines.Continuation;

import core.ResultWrapper;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class RequestLocationContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public double latitude;
    public double longitude;
    public final LocationService service;
    public Object field;
    public int label;

    public RequestLocationContinuation(LocationService service, Continuation completion) {
        super(completion);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.field = result;
        this.label |= 0x80000000;
        Object continuation = this.service.requestLocation(this);
        // COROUTINE_SUSPENDED is returned as is; any finished value comes back wrapped in a
        // ResultWrapper.
        if (continuation == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return continuation;
        }
        return new ResultWrapper(continuation);
    }
}
