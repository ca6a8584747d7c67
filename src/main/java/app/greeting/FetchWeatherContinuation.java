/*
 * Saves WeatherFetcher.fetchWeather's progress while it is suspended. When resumed, it records the
 * result, sets label's sign bit and re-enters fetchWeather with itself.
 */
package app.greeting;

import kotlin.coroutines.Continuation;

import core.ResultWrapper;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class FetchWeatherContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final WeatherFetcher weatherFetcher;
    public Object field;
    public int label;

    public FetchWeatherContinuation(WeatherFetcher weatherFetcher, Continuation completion) {
        super(completion);
        this.weatherFetcher = weatherFetcher;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        field = result;
        label |= 0x80000000;
        Object continuation = weatherFetcher.fetchWeather(0.0d, 0.0d, null, this);
        // The suspension marker goes back as is; a completed value is boxed in a ResultWrapper.
        if (continuation == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return continuation;
        }
        return new ResultWrapper(continuation);
    }
}
