/*
 * Continuation object for the suspend function openOnboardingWelcome, holding its resume result,
 * label and saved values.
 */
package app.onboarding;

import android.app.Activity;

import kotlin.coroutines.Continuation;

public final class OnboardingWelcomeContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Activity activity;
    public int label;
    public final WhiteNoiseLauncherImpl owner;
    public Object result;
    public String source;

    public OnboardingWelcomeContinuation(WhiteNoiseLauncherImpl onboardingLauncher, Continuation completion) {
        super(completion);
        this.owner = onboardingLauncher;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks the call as a resumption before re-entering
        // openOnboardingWelcome with this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.owner.openOnboardingWelcome(null, null, null, null, this);
    }
}
