/*
 * Holds HomeDataPreloader.refreshGreetingSession's state while it is suspended, such as an owner
 * and a weather model, and re-enters that method with itself on resumption.
 */
package app.greeting;

import kotlin.coroutines.Continuation;

import com.soltarex.somo.feature.home.model.SomoWeatherModel;

public final class RefreshGreetingSessionContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public GreetingOwner owner;
    public SomoWeatherModel weather;
    public final HomeDataPreloader preloader;
    public HomeDataPreloader field;
    public Object result;
    public int label;

    public RefreshGreetingSessionContinuation(HomeDataPreloader preloader, Continuation completion) {
        super(completion);
        this.preloader = preloader;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Integer.MIN_VALUE is the same sign-bit mask, 0x80000000, that marks a resumption.
        label |= Integer.MIN_VALUE;
        return preloader.refreshGreetingSession(null, this);
    }
}
