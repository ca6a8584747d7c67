/*
 * Composable body that shows LoginInitializationScreen for a load state and a callback, and skips
 * that call when Compose reports both inputs unchanged.
 */
package com.soltarex.somo;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.load.LoadState;
import login.ui.LoginInitializationScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;

public final class HistoryStartupLambda implements Function4 {

    public static final HistoryStartupLambda INSTANCE = new HistoryStartupLambda();

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        int i;
        LoadState loadState = (LoadState) obj;
        Function0 function0 = (Function0) obj2;
        Composer composer = (Composer) obj3;
        int intValue = ((Number) obj4).intValue();
        // Only the state's ordinal is compared: 4 marks it changed and 2 marks it unchanged. Any
        // bits the caller already set in mask 6 are kept.
        if ((intValue & 6) == 0) {
            i = intValue | (composer.changed(loadState.ordinal()) ? 4 : 2);
        } else {
            i = intValue;
        }
        if ((intValue & 48) == 0) {
            i |= composer.changedInstance(function0) ? 32 : 16;
        }
        // Skips only when i & 147 equals 146, which needs the values 2, 16 and 128 set and 1
        // clear. With both inputs unchanged and no caller bits, i is 18, and 18 & 147 is 18, so
        // the body still runs.
        if ((i & 147) != 146 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1083496922, i, -1, "com.soltarex.somo.ComposableSingletons$HistoryStartupContentKt.lambda$1083496922.<anonymous> (HistoryStartupContent.kt:16)");
            }
            LoginInitializationScreenKt.LoginInitializationScreen(loadState, function0, composer, i & 126);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
