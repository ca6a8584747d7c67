/*
 * Holds one shared composable lambda instance that wraps HistoryStartupLambda, created once when
 * the class loads.
 */
package com.soltarex.somo;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableSingletons {
    public static final ComposableLambda historyStartupContent = ComposableLambdaKt.composableLambdaInstance(1083496922, false, HistoryStartupLambda.INSTANCE);
}
