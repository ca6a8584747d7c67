/*
 * Holds two onboarding composable lambdas: the video one is built from
 * ButtonInsetsListener.onboardingVideo and the text one from ButtonInsetsListener.onboardingText.
 * Each is created once when the class loads, with tracking off.
 */
package login.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class OnboardingComposables {
    public static final ComposableLambda onboardingVideoLambda = ComposableLambdaKt.composableLambdaInstance(-1682083841, false, ButtonInsetsListener.onboardingVideo);
    public static final ComposableLambda onboardingTextLambda = ComposableLambdaKt.composableLambdaInstance(-1458196686, false, ButtonInsetsListener.onboardingText);
}
