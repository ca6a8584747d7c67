/*
 * Composable content that shows OnboardingNicknameScreen with two callbacks built from the
 * captured view model: a LoginRouterHandler and a FinishRegistrationAction. Each callback is
 * remembered in the composition. It is rebuilt only when the view model instance or the matching
 * outer callback changes, so repeated compositions hand the screen the same objects. Variants 0
 * and 1 differ only in their trace key and label and in the variant passed to the two callbacks.
 */
package login.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.soltarex.somo.feature.login.viewmodel.LoginRouterViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LoginNavGraphContent implements kotlin.jvm.functions.Function2 {
    public final LoginRouterViewModel viewModel;
    public final Function0 $onRegistrationFinished;
    public final int variant;
    public final kotlin.jvm.functions.Function1 $onLoginSuccess;

    public LoginNavGraphContent(LoginRouterViewModel loginRouterViewModel, kotlin.jvm.functions.Function1 function1, kotlin.jvm.functions.Function0 function0, int i) {

        this.variant = i;
        this.viewModel = loginRouterViewModel;
        this.$onLoginSuccess = function1;
        this.$onRegistrationFinished = function0;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object first, java.lang.Object o2) {
        androidx.compose.runtime.Composer it = (androidx.compose.runtime.Composer) first;
        int second = ((java.lang.Number) o2).intValue();
        switch (this.variant) {
            case 0:
                // A value of 2 in the low two bits means the arguments are unchanged; if the
                // composer can also skip, the whole group is skipped. For example, a mask of 6
                // gives 6 & 3 = 2 and may skip, while a mask of 1 gives 1 and always composes.
                if ((second & 3) == 2 && it.getSkipping()) {
                    it.skipToGroupEnd();
                } else {
                    // Trace calls happen only while a trace is running, and the traceEventEnd
                    // check below closes the event opened here.
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventStart(-1977211562, second, -1,
                                "com.soltarex.somo.feature.login.ui.LoginNavGraph.<anonymous>.<anonymous>.<anonymous>.<anonymous> (LoginNavGraph.kt:174)");
                    }
                    // Each startReplaceGroup is closed before the next one opens, keeping the
                    // remembered slots for the two callbacks separate and in a fixed order.
                    it.startReplaceGroup(-1633490746);
                    final LoginRouterViewModel regVm = this.viewModel;
                    // changedInstance compares the view model by identity, and changed checks the
                    // login callback. If either reports a change, the remembered handler is
                    // replaced.
                    boolean changedInstance$iv = it.changedInstance(regVm);
                    final kotlin.jvm.functions.Function1 onLoginSuccessInner = this.$onLoginSuccess;
                    boolean invalid$iv$iv = changedInstance$iv | it.changed(onLoginSuccessInner);
                    Object loginHandler = it.rememberedValue();
                    // An Empty slot has never been written, as on the first composition, so a
                    // handler is created then too.
                    if (invalid$iv$iv || loginHandler == Composer.Companion.getEmpty()) {
                        loginHandler = new LoginRouterHandler(regVm, onLoginSuccessInner, 0);
                        it.updateRememberedValue(loginHandler);
                    }
                    final Function1 loginHandler2 = (Function1) loginHandler;
                    it.endReplaceGroup();
                    it.startReplaceGroup(-1633490746);
                    boolean changedInstance$iv2 = it.changedInstance(regVm);
                    final kotlin.jvm.functions.Function0 onRegistrationFinishedInner = this.$onRegistrationFinished;
                    boolean z = changedInstance$iv2 | it.changed(onRegistrationFinishedInner);
                    Object finishAction = it.rememberedValue();
                    if (z || finishAction == Composer.Companion.getEmpty()) {
                        // FinishRegistrationAction behaves the same for every variant, so the 0
                        // here only sets its stored field.
                        finishAction = new FinishRegistrationAction(regVm, onRegistrationFinishedInner, 0);
                        it.updateRememberedValue(finishAction);
                    }
                    final Function0 finishAction2 = (Function0) finishAction;
                    it.endReplaceGroup();
                    // The two callbacks are passed by reference, so unchanged inputs give the
                    // screen identical callback objects across compositions.
                    OnboardingNicknameScreenKt.OnboardingNicknameScreen(loginHandler2, finishAction2, false, null, it, 384);
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventEnd();
                    }
                }
                return kotlin.Unit.INSTANCE;
            default:
                // Same skip check, tracing and remember logic as variant 0, with its own trace key
                // and label.
                if ((second & 3) == 2 && it.getSkipping()) {
                    it.skipToGroupEnd();
                } else {
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventStart(-1717482406, second, -1,
                                "com.soltarex.somo.feature.login.ui.LoginNavGraph.<anonymous>.<anonymous>.<anonymous>.<anonymous> (LoginNavGraph.kt:302)");
                    }
                    it.startReplaceGroup(-1633490746);
                    final LoginRouterViewModel regVm3 = this.viewModel;
                    boolean changedInstance$iv3 = it.changedInstance(regVm3);
                    final kotlin.jvm.functions.Function1 onLoginSuccessInner2 = this.$onLoginSuccess;
                    boolean invalid$iv$iv2 = changedInstance$iv3 | it.changed(onLoginSuccessInner2);
                    Object loginHandler3 = it.rememberedValue();
                    if (invalid$iv$iv2 || loginHandler3 == Composer.Companion.getEmpty()) {
                        // Built with variant 1, matching this branch.
                        loginHandler3 = new LoginRouterHandler(regVm3, onLoginSuccessInner2, 1);
                        it.updateRememberedValue(loginHandler3);
                    }
                    final Function1 loginHandler5 = (Function1) loginHandler3;
                    it.endReplaceGroup();
                    it.startReplaceGroup(-1633490746);
                    boolean changedInstance$iv4 = it.changedInstance(regVm3);
                    final kotlin.jvm.functions.Function0 onRegistrationFinishedInner2 = this.$onRegistrationFinished;
                    boolean z2 = changedInstance$iv4 | it.changed(onRegistrationFinishedInner2);
                    Object finishAction3 = it.rememberedValue();
                    if (z2 || finishAction3 == Composer.Companion.getEmpty()) {
                        finishAction3 = new FinishRegistrationAction(regVm3, onRegistrationFinishedInner2, 1);
                        it.updateRememberedValue(finishAction3);
                    }
                    final Function0 finishAction4 = (Function0) finishAction3;
                    it.endReplaceGroup();
                    OnboardingNicknameScreenKt.OnboardingNicknameScreen(loginHandler5, finishAction4, false, null, it, 384);
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventEnd();
                    }
                }
        }
        // The default branch ends here; variant 0 returns inside its case.
        return kotlin.Unit.INSTANCE;
    }
}
