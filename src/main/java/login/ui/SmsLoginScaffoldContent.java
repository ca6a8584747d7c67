/*
 * Content lambda for the SMS login scaffold. Given the padding, it draws LoginBackgroundCompose
 * and passes it a remembered composable that builds SmsLoginContent. That content receives the
 * padding plus the focus manager, focus requester, keyboard controller, view model, phone state,
 * code-change callback and the two focus states held here. The lambda first works out whether the
 * padding changed, then either composes or skips.
 */
package login.ui;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.focus.FocusManager;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.platform.SoftwareKeyboardController;

import com.soltarex.somo.feature.login.viewmodel.SmsLoginViewModel;

import kotlin.jvm.functions.Function1;

import login.ui.component.LoginBackgroundKt;

public final class SmsLoginScaffoldContent implements kotlin.jvm.functions.Function3 {
    public final FocusManager focusManager;
    public final FocusRequester focusRequester;
    public final SoftwareKeyboardController keyboardController;
    public final Function1 onCodeChanged;
    public final State phoneState;
    public final MutableState phoneFocused$delegate;
    public final MutableState codeFocused$delegate;
    public final SmsLoginViewModel viewModel;

    public SmsLoginScaffoldContent(FocusManager focusManager, SoftwareKeyboardController softwareKeyboardController, SmsLoginViewModel smsLoginViewModel, FocusRequester focusRequester, State state, Function1 onCodeChanged, MutableState phoneFocusedState, MutableState codeFocusedState) {
        this.focusManager = focusManager;
        this.keyboardController = softwareKeyboardController;
        this.viewModel = smsLoginViewModel;
        this.focusRequester = focusRequester;
        this.phoneState = state;
        this.onCodeChanged = onCodeChanged;
        this.phoneFocused$delegate = phoneFocusedState;
        this.codeFocused$delegate = codeFocusedState;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        int flags;
        PaddingValues paddingValues = (PaddingValues) first;
        Composer composer = (Composer) second;
        int intValue = ((Number) third).intValue();
        // When the caller's bits for the padding are zero, the composer is asked directly: a
        // changed padding adds 4 and an unchanged one adds 2.
        if ((intValue & 6) == 0) {
            flags = intValue | (composer.changed(paddingValues) ? 4 : 2);
        } else {
            flags = intValue;
        }
        // For example, incoming 16 with unchanged padding gives 18, and 18 & 19 = 18, so a
        // skipping composer jumps to the group end. Changed padding gives 20, and 20 & 19 = 16, so
        // the body recomposes.
        if ((flags & 19) != 18 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2088482676, flags, -1, "com.soltarex.somo.feature.login.ui.SmsLoginScreen.<anonymous> (SmsLoginScreen.kt:124)");
            }
            MutableState phoneFocusedState = this.phoneFocused$delegate;
            MutableState codeFocusedState = this.codeFocused$delegate;
            // rememberComposableLambda keeps one lambda instance across recompositions and updates
            // the SmsLoginContent it wraps. The background's content slot therefore stays the same
            // object while the padding and states change.
            LoginBackgroundKt.LoginBackgroundCompose(ComposableLambdaKt.rememberComposableLambda(-1578479156, true, new SmsLoginContent(paddingValues, this.focusManager, this.keyboardController, this.viewModel, this.focusRequester, this.phoneState, this.onCodeChanged, phoneFocusedState, codeFocusedState), composer, 54), composer, 6);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}
