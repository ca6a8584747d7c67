/*
 * Scaffold-style content lambda for the SMS code screen: it receives padding, a composer and
 * change flags. It then draws the login background around a remembered SmsCodeInputContent built
 * from the padding, UI state, view model and keyboard state. Composition is skipped when the
 * padding is reported unchanged and the composer permits skipping.
 */
package login.ui;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.soltarex.somo.feature.login.viewmodel.SmsLoginViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import login.ui.component.LoginBackgroundKt;

public final class SmsCodeInputScreenLambda implements Function3 {
    public final State uiState;
    public final SmsLoginViewModel viewModel;
    public final State keyboardState;

    public SmsCodeInputScreenLambda(State state, SmsLoginViewModel smsLoginViewModel, State state2) {
        this.uiState = state;
        this.viewModel = smsLoginViewModel;
        this.keyboardState = state2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        PaddingValues paddingValues = (PaddingValues) obj;
        Composer composer = (Composer) obj2;
        int iIntValue = ((Number) obj3).intValue();
        // When the caller has not said whether the padding changed, asks the composer and records
        // 4 for changed or 2 for unchanged.
        if ((iIntValue & 6) == 0) {
            iIntValue |= composer.changed(paddingValues) ? 4 : 2;
        }
        // This test only passes when the padding was recorded as unchanged (the 2 above), so new
        // padding always recomposes.
        if ((iIntValue & 19) == 18 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(103975893, iIntValue, -1, "com.soltarex.somo.feature.login.ui.SmsCodeInputScreen.<anonymous> (SmsCodeInputScreen.kt:108)");
            }
            // The inner content lambda is remembered, so its instance is reused across
            // recompositions while it captures the current padding and states.
            LoginBackgroundKt.LoginBackgroundCompose(ComposableLambdaKt.rememberComposableLambda(-254430163, true, new SmsCodeInputContent(paddingValues, this.uiState, this.viewModel, this.keyboardState), composer, 54), composer, 6);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
