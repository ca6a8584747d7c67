/*
 * Holds one composable lambda, built once when the class loads from
 * ButtonInsetsListener.loginBackground, with tracking turned off.
 */
package login.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class LoginComposables {
    public static final ComposableLambda loginBackgroundLambda = ComposableLambdaKt.composableLambdaInstance(204772504, false, ButtonInsetsListener.loginBackground);
}
