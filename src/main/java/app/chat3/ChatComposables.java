/*
 * Holds one shared composable lambda, created once with a fixed key and tracking off, that wraps
 * EmptyValueCallback.INSTANCE.
 */
package app.chat3;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ChatComposables {
    public static final ComposableLambda chatComposable = ComposableLambdaKt.composableLambdaInstance(206412269, false, EmptyValueCallback.INSTANCE);
}
