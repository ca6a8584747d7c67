/*
 * Finishes nickname registration on the view model's session manager and then runs the supplied
 * finish callback. Both variants run the same three steps, so the variant value does not change
 * the behavior.
 */
package login.ui;

import com.soltarex.somo.feature.login.viewmodel.LoginRouterViewModel;

import kotlin.jvm.functions.Function0;

public final class FinishRegistrationAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final Function0 $onFinish;
    public final LoginRouterViewModel viewModel;
    public final int variant;

    public FinishRegistrationAction(LoginRouterViewModel loginRouterViewModel, Function0 function0, int i) {

        this.variant = i;
        this.viewModel = loginRouterViewModel;
        this.$onFinish = function0;
    }

    @Override
    public final kotlin.Unit invoke() {
        switch (this.variant) {
            case 0:
                // The user id result is discarded. $onFinish runs only after
                // finishRegistrationNickname returns, so an exception there skips the callback.
                this.viewModel.sessionManager.getUserId();
                this.viewModel.sessionManager.finishRegistrationNickname();
                this.$onFinish.invoke();
                break;
            default:
                this.viewModel.sessionManager.getUserId();
                this.viewModel.sessionManager.finishRegistrationNickname();
                this.$onFinish.invoke();
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
