/*
 * Continuation frame for WhiteNoiseOnboardingPlayer.startScene: invokeSuspend saves the resume
 * value, sets the state's sign bit and calls the static startScene with the owner, a null argument
 * and this frame, which carries result, state and key.
 */
package app.whitenoise3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StepContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public String key;
    public final WhiteNoiseOnboardingPlayer owner;

    public StepContinuation(WhiteNoiseOnboardingPlayer screen, ContinuationImpl continuation) {
        super(continuation);
        this.owner = screen;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        int i = this.state;
        this.state = i | Integer.MIN_VALUE;
        return WhiteNoiseOnboardingPlayer.startScene(this.owner, null, this);
    }
}
