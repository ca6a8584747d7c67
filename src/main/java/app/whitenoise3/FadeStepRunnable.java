/*
 * A deferred fade step. Invoking it passes the stored token to FadeController.onFadeTick, which
 * does nothing if lastTick no longer equals that token.
 */
package app.whitenoise3;

import kotlin.jvm.functions.Function0;

public final class FadeStepRunnable implements Function0 {
    public final FadeController fader;

    public final long token;

    public FadeStepRunnable(FadeController fader, long token) {
        this.fader = fader;
        this.token = token;
    }

    @Override
    public final Object invoke() {
        fader.onFadeTick(token);
        return kotlin.Unit.INSTANCE;
    }
}
