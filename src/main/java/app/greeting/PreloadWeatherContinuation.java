/*
 * Stores HomeDataPreloader.preloadWeather's progress across suspensions. On resumption it records
 * the result, sets label's sign bit and calls the static preloadWeather with the preloader and
 * itself to continue.
 */
package app.greeting;

import kotlin.coroutines.Continuation;

public final class PreloadWeatherContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final HomeDataPreloader preloader;
    public Object field;
    public int label;

    public PreloadWeatherContinuation(HomeDataPreloader preloader, Continuation completion) {
        super(completion);
        this.preloader = preloader;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        field = result;
        label |= 0x80000000;
        return HomeDataPreloader.preloadWeather(preloader, null, this);
    }
}
