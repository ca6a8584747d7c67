/*
 * Composable body that renders LoginNavGraph with the activity's navigation controller. It passes
 * whether an SMS deep link or an external entry is present, a callback bound to
 * MainActivity.onSmsHomeReady, and a callback that sets the shared ready state to true through
 * StateUpdateAction mode 0.
 */
package com.soltarex.somo;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.navigation.NavHostController;

import login.LoginNavGraphKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MainScreenContent implements Function2 {

    public final NavHostController navController;

    public final MainActivity activity;

    public final State smsDeepLink;

    public final State externalEntry;

    public final MutableState readyState;

    public MainScreenContent(NavHostController navHostController, MainActivity mainActivity, State state, State state2, MutableState mutableState) {
        this.navController = navHostController;
        this.activity = mainActivity;
        this.smsDeepLink = state;
        this.externalEntry = state2;
        this.readyState = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // The body runs unless the low two bits equal 2 and the composer is skipping.
        if ((intValue & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(944031922, intValue, -1, "com.soltarex.somo.MainActivity.onCreate.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainActivity.kt:296)");
            }
            // True when either state holds a non-null value; both states are read each time this
            // body runs.
            boolean z = (this.smsDeepLink.getValue() == null && this.externalEntry.getValue() == null) ? false : true;
            composer.startReplaceGroup(5004770);
            MainActivity mainActivity = this.activity;
            boolean changedInstance = composer.changedInstance(mainActivity);
            Object rememberedValue = composer.rememberedValue();
            // The onSmsHomeReady callback is rebuilt when the activity instance changes or the
            // slot is empty, so it stays bound to the current activity.
            if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new UiCallbackDispatcher(1, mainActivity, MainActivity.class, "onSmsHomeReady", "onSmsHomeReady(Z)V", 0, 1);
                composer.updateRememberedValue(rememberedValue);
            }
            composer.endReplaceGroup();
            composer.startReplaceGroup(5004770);
            Object rememberedValue2 = composer.rememberedValue();
            // Created only while the slot is empty, so it keeps the readyState that was captured
            // when this slot was first composed.
            if (rememberedValue2 == Composer.Companion.getEmpty()) {
                rememberedValue2 = new StateUpdateAction(this.readyState, 0);
                composer.updateRememberedValue(rememberedValue2);
            }
            composer.endReplaceGroup();
            LoginNavGraphKt.LoginNavGraph(this.navController, z, (Function1) rememberedValue, (Function0) rememberedValue2, composer, 3072);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
