/*
 * A no-argument action that performs one of two login navigation steps. Mode 0 asks the view model
 * to start routing and hands it a mode 1 copy of this action as the follow-up. Mode 1 navigates to
 * the current step, starting from the entry's route.
 */
package login.ui;

import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavHostController;

import com.soltarex.somo.feature.login.viewmodel.LoginRouterViewModel;

import kotlin.jvm.functions.Function0;

public final class NavigationAction implements Function0 {
   public final int mode;
   public final LoginRouterViewModel viewModel;
   public final NavHostController navController;
   public final NavBackStackEntry entry;
   public final Function0 onDone;

   public NavigationAction(LoginRouterViewModel viewModel, NavHostController navController, NavBackStackEntry entry, Function0 onDone, int mode) {
      this.mode = mode;
      this.viewModel = viewModel;
      this.navController = navController;
      this.entry = entry;
      this.onDone = onDone;
   }

   @Override
   public final Object invoke() {
      switch (this.mode) {
         case 0: {
            LoginRouterViewModel viewModel = this.viewModel;
            // The copy carries the same view model, controller, entry and done callback, so the
            // follow-up runs mode 1 with identical targets.
            LoginRouterViewModel.startRouting$default(viewModel, new NavigationAction(viewModel, this.navController, this.entry, this.onDone, 1), 1);
            break;
         }
         default: {
            String route = this.entry.getDestination().getRoute();
            // A destination without a route is treated as "one_click_login"; "sms_code_input" is
            // always passed as the final argument.
            String currentRoute = route == null ? "one_click_login" : route;
            LoginNavGraphKt.navigateToCurrentStep(this.viewModel, this.navController, currentRoute, this.onDone, "sms_code_input");
            break;
         }
      }

      return kotlin.Unit.INSTANCE;
   }
}
