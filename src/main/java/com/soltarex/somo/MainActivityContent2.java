/*
 * Two composable bodies for MainActivity's screen, chosen by i. The default mode wraps the content
 * in AppTheme and passes it a remembered lambda that is this class in mode 0. Mode 0 remembers one
 * SomoToastState and provides it, together with the activity's tab index, through composition
 * locals. It then renders MainSurfaceContent with the activity, the saved state and that toast
 * state.
 */
package com.soltarex.somo;

import android.os.Bundle;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.compose3.ThemeKt;
import com.soltarex.somo.basework.common.ui.toast.SomoToastState;
import com.soltarex.somo.basework.common.ui.toast.SomoToastStateKt;
import com.soltarex.somo.basework.common.utils.KeyboardFallbackDetectorKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MainActivityContent2 implements Function2 {

    /**
     * Selects the body: 0 gives the inner content, and any other value gives the themed outer
     * wrapper.
     */
    public final int i;

    public final MainActivity activity;

    public final Bundle savedState;

    public MainActivityContent2(MainActivity mainActivity, Bundle bundle, int i) {
        this.i = i;
        this.activity = mainActivity;
        this.savedState = bundle;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.i) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                // Runs the body unless the low two bits equal 2 and the composer is skipping; for
                // example, intValue 2 with skipping on jumps straight to the group end.
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-691488419, intValue, -1, "com.soltarex.somo.MainActivity.onCreate.<anonymous>.<anonymous> (MainActivity.kt:240)");
                    }
                    // The replace group brackets the remembered slot, so the same SomoToastState
                    // is read back on each recomposition. A new one is created only while the slot
                    // is empty.
                    composer.startReplaceGroup(1849434622);
                    Object rememberedValue = composer.rememberedValue();
                    if (rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new SomoToastState();
                        composer.updateRememberedValue(rememberedValue);
                    }
                    SomoToastState somoToastState = (SomoToastState) rememberedValue;
                    composer.endReplaceGroup();
                    // The keyboard fallback local receives the int value of tabIndex as it is read
                    // during this composition.
                    CompositionLocalKt.CompositionLocalProvider(new ProvidedValue[]{SomoToastStateKt.getLocalSomoToast().provides(somoToastState), KeyboardFallbackDetectorKt.getLocalKeyboardFallbackImeBottom().provides(this.activity.tabIndex.getIntValue())}, ComposableLambdaKt.rememberComposableLambda(1630473373, true, new MainSurfaceContent(this.activity, this.savedState, somoToastState), composer, 54), composer, ProvidedValue.$stable | 48);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Number) obj2).intValue();
                if ((intValue2 & 3) != 2 || !composer2.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1698775827, intValue2, -1, "com.soltarex.somo.MainActivity.onCreate.<anonymous> (MainActivity.kt:239)");
                    }
                    Bundle bundle = this.savedState;
                    // Mode 0 receives the same activity and saved state; its key -691488419 is the
                    // same key mode 0 reports when tracing.
                    ThemeKt.AppTheme(ComposableLambdaKt.rememberComposableLambda(-691488419, true, new MainActivityContent2(this.activity, bundle, 0), composer2, 54), composer2, 48);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
