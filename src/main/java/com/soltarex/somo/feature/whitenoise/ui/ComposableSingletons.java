/*
 * Holds one shared, untracked composable lambda that wraps SleepSettingsScrimComposable.INSTANCE
 * under a fixed integer key, so every use reuses the same instance.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableSingletons {
    public static final ComposableLambda sleepSettingsScrim = ComposableLambdaKt.composableLambdaInstance(-217146289, false, SleepSettingsScrimComposable.INSTANCE);
}
