/*
 * Navigation actions for the login flow, selected by variant. Variant 1 starts the view model's
 * routing and hands it a variant-2 instance built from the same fields. That instance navigates to
 * the current step using the one_click_login route. Variant 0 navigates using the onboarding route
 * unless the current step is NICKNAME. Both navigations pass $onStartDestinationReady on to
 * navigateToCurrentStep.
 */
package login.ui;

import androidx.navigation.NavHostController;

import com.soltarex.somo.feature.login.viewmodel.LoginRouterViewModel;

import app.login.model.LoginStep;
import kotlin.jvm.functions.Function0;

public final class LoginNavAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final Function0 $onStartDestinationReady;
    public final LoginRouterViewModel viewModel;
    public final androidx.navigation.NavHostController navController;
    public final int variant;

    public LoginNavAction(LoginRouterViewModel viewModel, NavHostController $navController, Function0 $onStartDestinationReady, int i) {

        this.variant = i;
        this.viewModel = viewModel;
        this.navController = $navController;
        this.$onStartDestinationReady = $onStartDestinationReady;
    }

    @Override
    public final kotlin.Unit invoke() {
        switch (this.variant) {
            case 0:
                // When the current step is NICKNAME, this variant does nothing.
                if (this.viewModel.routeState.currentStep.getValue() != LoginStep.NICKNAME) {
                    LoginNavGraphKt.navigateToCurrentStep(this.viewModel, this.navController, "onboarding", this.$onStartDestinationReady, "onboarding");
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                // The nested instance reuses viewModel, navController and the callback, so the
                // later navigation runs against the same controller.
                com.soltarex.somo.feature.login.viewmodel.LoginRouterViewModel.startRouting$default(this.viewModel, new LoginNavAction(this.viewModel,
                        this.navController, this.$onStartDestinationReady, 2), 1);
                return kotlin.Unit.INSTANCE;
            default:
                LoginNavGraphKt.navigateToCurrentStep(this.viewModel, this.navController, "one_click_login", this.$onStartDestinationReady, "one_click_login");
                return kotlin.Unit.INSTANCE;
        }
    }
}
