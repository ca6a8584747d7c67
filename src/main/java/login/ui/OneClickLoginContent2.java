/*
 * Content lambda for the one-click login screen. Given padding values, a composer and a change
 * mask, it wraps a remembered OneClickLoginBody in LoginBackgroundCompose. The view model, back
 * and login callbacks and the UI-state holder captured at construction are passed unchanged to
 * OneClickLoginBody, together with the padding.
 */
package login.ui;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.soltarex.somo.feature.login.viewmodel.OneClickLoginViewModel;

import login.ui.component.LoginBackgroundKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class OneClickLoginContent2 implements kotlin.jvm.functions.Function3 {
    public final androidx.compose.runtime.State uiState$delegate;
    public final Function0 $onBack;
    public final Function1 $onLogin;
    public final com.soltarex.somo.feature.login.viewmodel.OneClickLoginViewModel viewModel;

    public OneClickLoginContent2(com.soltarex.somo.feature.login.viewmodel.OneClickLoginViewModel viewModel, kotlin.jvm.functions.Function0 function0,
            kotlin.jvm.functions.Function1 function1, androidx.compose.runtime.State state) {

        this.viewModel = viewModel;
        this.$onBack = function0;
        this.$onLogin = function1;
        this.uiState$delegate = state;
    }

    @Override
    public final Object invoke(Object paddingValues, Object composer, Object num) {
        PaddingValues paddingValues2 = (PaddingValues) paddingValues;
        Composer composer2 = (Composer) composer;
        int intValue = ((Number) num).intValue();
        // When bits 2 and 4 of the mask are both clear, the caller has not said whether the
        // padding changed, so the composer is asked. A change sets 4 and no change sets 2; for
        // example, an incoming 0 becomes 2 when the padding equals last time's.
        if ((intValue & 6) == 0) {
            intValue |= composer2.changed(paddingValues2) ? 4 : 2;
        }
        // Masking with 19 keeps bits 1, 2 and 16, and a result of 18 means unchanged padding plus
        // bit 16. In that case a skipping composer skips the body. For example, 18 & 19 = 18 can
        // skip, while 20 & 19 = 16 always composes.
        if ((intValue & 19) == 18 && composer2.getSkipping()) {
            composer2.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1950545893, intValue, -1,
                        "com.soltarex.somo.feature.login.ui.OneClickLoginScreen.<anonymous> (OneClickLoginScreen.kt:98)");
            }
            // rememberComposableLambda keeps one lambda per key in the composition and updates it
            // with the freshly built OneClickLoginBody on each pass. The captured view model,
            // callbacks and state therefore reach the body even though the lambda object is kept.
            LoginBackgroundKt.LoginBackgroundCompose(ComposableLambdaKt.rememberComposableLambda(1824610445, true,
                    new OneClickLoginBody(paddingValues2, this.viewModel, this.$onBack, this.$onLogin, this.uiState$delegate), composer2, 54), composer2, 6);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
