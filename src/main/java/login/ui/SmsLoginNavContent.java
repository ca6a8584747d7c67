/*
 * Composes the phone login destination. A saveable boolean chooses between the SMS login screen
 * and the one-click login screen. An SmsLoginViewModel is obtained through the Hilt factory of the
 * current view model store owner. Remembered callbacks are wired into whichever screen is active.
 * Both screens get StateUpdateAction instances built on the same saved flag. Their link callbacks
 * go through CallbackFunction1, which passes an agreement document's URL to the success callback.
 */
package login.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.saveable.RememberSaveableKt;
import androidx.hilt.navigation.compose.HiltViewModelKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner;
import androidx.lifecycle.viewmodel.compose.ViewModelKt;
import androidx.navigation.NavHostController;

import app.home.DispatchSupplier;
import com.soltarex.somo.NavControllerLambda;
import com.soltarex.somo.StateUpdateAction;
import com.soltarex.somo.feature.login.viewmodel.LoginRouterViewModel;
import com.soltarex.somo.feature.login.viewmodel.SmsLoginViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SmsLoginNavContent implements kotlin.jvm.functions.Function4 {
   public final NavHostController navController;
   public final Function1 onLoginSuccess;
   public final LoginRouterViewModel viewModel;
   public final Function0 onFinish;

   public SmsLoginNavContent(NavHostController navController, Function1 onLoginSuccess, LoginRouterViewModel viewModel, Function0 onFinish) {
      this.navController = navController;
      this.onLoginSuccess = onLoginSuccess;
      this.viewModel = viewModel;
      this.onFinish = onFinish;
   }

   @Override
   public final Object invoke(Object arg1, Object arg2, Object arg3, Object arg4) {
      Composer composer = (Composer) arg3;
      int changedFlags = ((Number) arg4).intValue();
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(-1459131167, changedFlags, -1, "com.soltarex.somo.feature.login.ui.LoginNavGraph.<anonymous>.<anonymous>.<anonymous> (LoginNavGraph.kt:194)");
      }

      // An empty input array means no input change ever resets the saved value; only the
      // initializer decides its first value.
      Object[] inputs = new Object[0];
      composer.startReplaceGroup(1849434622);
      Object rememberedInit = composer.rememberedValue();
      Composer.Companion companion = Composer.Companion;
      // The initializer has no inputs to compare, so it is created once and kept for the life of
      // this composition.
      if (rememberedInit == companion.getEmpty()) {
         rememberedInit = new DispatchSupplier(19);
         composer.updateRememberedValue(rememberedInit);
      }

      Function0 init = (Function0) rememberedInit;
      composer.endReplaceGroup();
      // The saved value is read below as a Boolean, so the initializer must supply one.
      MutableState smsModeState = (MutableState) RememberSaveableKt.rememberSaveable(inputs, null, null, init, composer, 3072, 6);
      composer.startReplaceableGroup(1890788296);
      ViewModelStoreOwner owner = LocalViewModelStoreOwner.INSTANCE.getCurrent(composer, LocalViewModelStoreOwner.$stable);
      // Without an owner there is no store to hold the view model, so composition stops with
      // IllegalStateException.
      if (owner == null) {
         throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
      }

      ViewModelProvider.Factory factory = HiltViewModelKt.createHiltViewModelFactory(owner, composer, 8);
      composer.startReplaceableGroup(1729797275);
      // Owners that provide default creation extras have them passed on; any other owner gets the
      // empty extras.
      CreationExtras extras = owner instanceof HasDefaultViewModelProviderFactory
            ? ((HasDefaultViewModelProviderFactory) owner).getDefaultViewModelCreationExtras()
            : CreationExtras.Empty.INSTANCE;
      // The view model is held by the owner's store, so recompositions get the same instance
      // rather than a new one.
      ViewModel model = ViewModelKt.viewModel(SmsLoginViewModel.class, owner, null, factory, extras, composer, 36936, 0);
      composer.endReplaceableGroup();
      composer.endReplaceableGroup();
      SmsLoginViewModel smsViewModel = (SmsLoginViewModel) model;
      boolean smsMode = (Boolean) smsModeState.getValue();
      Function1 onLoginSuccess = this.onLoginSuccess;
      NavHostController navController = this.navController;
      if (smsMode) {
         // The two branches use different group keys, so switching modes drops the other screen's
         // remembered callbacks instead of reusing their slots.
         composer.startReplaceGroup(387764926);
         composer.startReplaceGroup(5004770);
         boolean stateChanged = composer.changed(smsModeState);
         Object rememberedToggle = composer.rememberedValue();
         if (stateChanged || rememberedToggle == companion.getEmpty()) {
            // Rebuilt only when the composer reports a change in the state object it compares.
            rememberedToggle = new StateUpdateAction(smsModeState, 9);
            composer.updateRememberedValue(rememberedToggle);
         }

         Function0 onSwitchMode = (Function0) rememberedToggle;
         composer.endReplaceGroup();
         composer.startReplaceGroup(5004770);
         boolean navChanged = composer.changedInstance(navController);
         Object rememberedBack = composer.rememberedValue();
         if (navChanged || rememberedBack == companion.getEmpty()) {
            // The back action is bound to the nav controller and is replaced when a different
            // controller instance arrives.
            rememberedBack = new NavControllerLambda(navController, 6);
            composer.updateRememberedValue(rememberedBack);
         }

         Function0 onBack = (Function0) rememberedBack;
         composer.endReplaceGroup();
         composer.startReplaceGroup(5004770);
         boolean callbackChanged = composer.changed(onLoginSuccess);
         Object rememberedCallback = composer.rememberedValue();
         if (callbackChanged || rememberedCallback == companion.getEmpty()) {
            // Mode 0 reads the URL from an agreement document and forwards it to the success
            // callback. Mode 1 in the other branch does the same for the one-click screen.
            rememberedCallback = new CallbackFunction1(0, onLoginSuccess);
            composer.updateRememberedValue(rememberedCallback);
         }

         Function1 onLink = (Function1) rememberedCallback;
         composer.endReplaceGroup();
         // Passes false first, then the view model obtained above, the mode action, the back
         // action and the link callback.
         SmsLoginScreenKt.SmsLoginScreen(false, smsViewModel, onSwitchMode, onBack, onLink, composer, 6);
         composer.endReplaceGroup();
      } else {
         composer.startReplaceGroup(388229306);
         composer.startReplaceGroup(5004770);
         boolean stateChanged = composer.changed(smsModeState);
         Object rememberedFirst = composer.rememberedValue();
         if (stateChanged || rememberedFirst == companion.getEmpty()) {
            // Both one-click actions are built on the same saved state with different
            // StateUpdateAction modes, and both are rebuilt only with that state.
            rememberedFirst = new StateUpdateAction(smsModeState, 10);
            composer.updateRememberedValue(rememberedFirst);
         }

         Function0 firstAction = (Function0) rememberedFirst;
         composer.endReplaceGroup();
         composer.startReplaceGroup(5004770);
         boolean stateChanged1 = composer.changed(smsModeState);
         Object rememberedSecond = composer.rememberedValue();
         if (stateChanged1 || rememberedSecond == companion.getEmpty()) {
            rememberedSecond = new StateUpdateAction(smsModeState, 11);
            composer.updateRememberedValue(rememberedSecond);
         }

         Function0 secondAction = (Function0) rememberedSecond;
         composer.endReplaceGroup();
         composer.startReplaceGroup(5004770);
         boolean callbackChanged = composer.changed(onLoginSuccess);
         Object rememberedCallback = composer.rememberedValue();
         if (callbackChanged || rememberedCallback == companion.getEmpty()) {
            rememberedCallback = new CallbackFunction1(1, onLoginSuccess);
            composer.updateRememberedValue(rememberedCallback);
         }

         Function1 onLink = (Function1) rememberedCallback;
         composer.endReplaceGroup();
         composer.startReplaceGroup(-1746271574);
         LoginRouterViewModel viewModel = this.viewModel;
         boolean changed = composer.changedInstance(viewModel) | composer.changedInstance(navController);
         Function0 onFinish = this.onFinish;
         boolean changedAll = changed | composer.changed(onFinish);
         Object rememberedRouting = composer.rememberedValue();
         if (changedAll || rememberedRouting == companion.getEmpty()) {
            // Rebuilt when the view model, nav controller or finish callback changes; it is always
            // created with mode 1.
            rememberedRouting = new ModeCallback(viewModel, navController, onFinish, 1);
            composer.updateRememberedValue(rememberedRouting);
         }

         Function0 onLogin = (Function0) rememberedRouting;
         composer.endReplaceGroup();
         // Null goes first, followed by the two state actions, the link callback and the login
         // action.
         OneClickLoginScreenKt.OneClickLoginScreen(null, firstAction, secondAction, onLink, onLogin, composer, 0);
         composer.endReplaceGroup();
      }

      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }

      return kotlin.Unit.INSTANCE;
   }
}
