/*
 * Resumes LocationService.fetchLocation after a suspension. The result is stored, label gets its
 * sign bit to mark a resumption, and fetchLocation continues from the state kept in this object.
 */
package app.greeting;

import kotlin.coroutines.Continuation;

public final class WeatherDescriptionContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object field;
    public int label;
    public final LocationService service;

    public WeatherDescriptionContinuation(LocationService service, Continuation completion) {
        super(completion);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        field = result;
        label |= 0x80000000;
        return service.fetchLocation(0L, this);
    }
}
