/*
 * Holds one shared composable lambda that wraps NavEntryContentLambda.INSTANCE, so callers reuse a
 * single instance.
 */
package app.login.reference;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableSingletons {
    public static final ComposableLambda mainScreenLambda = ComposableLambdaKt.composableLambdaInstance(2112071212, false, NavEntryContentLambda.INSTANCE);
}
