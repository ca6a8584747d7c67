/*
 * Composes one of two login destinations, chosen by the mode that the constructor fixes. The
 * composer comes from the third argument and the changed flags from the fourth. Mode 0 shows the
 * registration content for the nickname step, built from a remembered nickname, a remembered
 * action and a content lambda. Mode 1 starts a coroutine effect keyed on the current login step,
 * then shows the privacy screen with a retry action and a link callback. Every remembered object
 * is rebuilt only when one of its inputs reports a change, so screens get stable callback
 * instances across recompositions.
 */
package login.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavHostController;

import app.dispatch2.UiActionThunk;
import app.coroutine.TaskCoroutine;
import app.load.LoadState;
import app.login.model.LoginStep;
import com.soltarex.somo.feature.login.viewmodel.LoginRouterViewModel;
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseActionLambda3;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LoginScreenLambda implements kotlin.jvm.functions.Function4 {
   // 0: registration content, 1: step effect with the privacy screen
   public final int mode;
   /**
    * Read in both modes; its value is the current LoginStep.
    */
   public final State $loginState$delegate;
   public final LoginRouterViewModel $viewModel;
   public final NavHostController $navController;
   public final Function0 $onFinish;
   public final Function1 $onLoginComplete;
   // Load state in mode 1, nickname content callback in mode 0
   public final Object $loadStateOrCallback;

   /**
    * Privacy-step variant; the load state goes into the shared field, which mode 1 reads back as a
    * State.
    */
   public LoginScreenLambda(State loginState, LoginRouterViewModel viewModel, NavHostController navController, Function0 onFinish, Function1 onLoginComplete, State loadState) {
      this.mode = 1;
      this.$loginState$delegate = loginState;
      this.$viewModel = viewModel;
      this.$navController = navController;
      this.$onFinish = onFinish;
      this.$onLoginComplete = onLoginComplete;
      this.$loadStateOrCallback = loadState;
   }

   @Override
   public final Object invoke(Object arg1, Object arg2, Object arg3, Object arg4) {
      switch (this.mode) {
         case 0: {
            NavBackStackEntry entry = (NavBackStackEntry) arg2;
            Composer composer = (Composer) arg3;
            int changedFlags = ((Number) arg4).intValue();
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventStart(623420192, changedFlags, -1, "com.soltarex.somo.feature.login.ui.LoginNavGraph.<anonymous>.<anonymous>.<anonymous> (LoginNavGraph.kt:158)");
            }

            // The nickname comes from the view model once and is re-read only when the back-stack
            // entry changes. Later changes to initialNickname do not reach an entry that is
            // already shown.
            composer.startReplaceGroup(5004770);
            boolean entryChanged = composer.changed(entry);
            Object rememberedNickname = composer.rememberedValue();
            LoginRouterViewModel viewModel = this.$viewModel;
            if (entryChanged || rememberedNickname == Composer.Companion.getEmpty()) {
               rememberedNickname = viewModel.initialNickname;
               composer.updateRememberedValue(rememberedNickname);
            }

            String nickname = (String) rememberedNickname;
            composer.endReplaceGroup();
            // True only while the login step is NICKNAME; passed as the first argument of the
            // registration content.
            boolean isNicknameStep = (LoginStep) this.$loginState$delegate.getValue() == LoginStep.NICKNAME;
            composer.startReplaceGroup(-1224400529);
            boolean changed = composer.changed(nickname) | composer.changedInstance(viewModel);
            NavHostController navController = this.$navController;
            changed = changed | composer.changedInstance(navController);
            Function0 onFinish = this.$onFinish;
            changed = changed | composer.changed(onFinish);
            Object rememberedAction = composer.rememberedValue();
            // The action is recreated when the nickname, view model, nav controller or finish
            // callback changes; otherwise the earlier instance is reused.
            if (changed || rememberedAction == Composer.Companion.getEmpty()) {
               rememberedAction = new WhiteNoiseActionLambda3(nickname, viewModel, navController, onFinish);
               composer.updateRememberedValue(rememberedAction);
            }

            Function0 onAction = (Function0) rememberedAction;
            composer.endReplaceGroup();
            // The content gets the view model, the nickname callback from the shared field and the
            // finish callback, and is remembered under a fixed key.
            ComposableLambda content = ComposableLambdaKt.rememberComposableLambda(-1977211562, true, new NicknameContentLambda(viewModel, (Function1) this.$loadStateOrCallback, onFinish, 0), composer, 54);
            OnBoardingScreen.registrationContent(isNicknameStep, onAction, false, this.$onLoginComplete, content, composer, 24576, 4);
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventEnd();
            }

            return kotlin.Unit.INSTANCE;
         }
         default: {
            Composer composer = (Composer) arg3;
            int changedFlags = ((Number) arg4).intValue();
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventStart(-2147444375, changedFlags, -1, "com.soltarex.somo.feature.login.ui.LoginNavGraph.<anonymous>.<anonymous>.<anonymous> (LoginNavGraph.kt:129)");
            }

            State loginState = this.$loginState$delegate;
            // The step is read here so that LaunchedEffect below can use it as its key.
            LoginStep step = (LoginStep) loginState.getValue();
            composer.startReplaceGroup(-1224400529);
            boolean stateChanged = composer.changed(loginState);
            LoginRouterViewModel viewModel = this.$viewModel;
            boolean changed = stateChanged | composer.changedInstance(viewModel) | composer.changedInstance(this.$navController) | composer.changed(this.$onFinish);
            Object rememberedEffect = composer.rememberedValue();
            // A new effect instance is built when the state object, view model, controller or
            // finish callback changes. LaunchedEffect restarts its coroutine only when the step
            // key changes, not when the block instance is replaced.
            if (changed || rememberedEffect == Composer.Companion.getEmpty()) {
               TaskCoroutine task = new TaskCoroutine(viewModel, this.$navController, this.$onFinish, loginState, null, 10);
               composer.updateRememberedValue(task);
               rememberedEffect = task;
            }

            Function2 effect = (Function2) rememberedEffect;
            composer.endReplaceGroup();
            EffectsKt.LaunchedEffect(step, effect, composer, 0);
            // Reading the load state here makes changes to it recompose this lambda and refresh
            // the privacy screen.
            LoadState loadState = (LoadState) ((State) this.$loadStateOrCallback).getValue();
            composer.startReplaceGroup(5004770);
            boolean viewModelChanged = composer.changedInstance(viewModel);
            Object rememberedRetry = composer.rememberedValue();
            if (viewModelChanged || rememberedRetry == Composer.Companion.getEmpty()) {
               // The retry action depends only on the view model and is rebuilt just when that
               // instance changes.
               rememberedRetry = new UiActionThunk(viewModel, 19);
               composer.updateRememberedValue(rememberedRetry);
            }

            Function0 onRetry = (Function0) rememberedRetry;
            composer.endReplaceGroup();
            composer.startReplaceGroup(5004770);
            Function1 onLoginComplete = this.$onLoginComplete;
            boolean callbackChanged = composer.changed(onLoginComplete);
            Object rememberedCallback = composer.rememberedValue();
            if (callbackChanged || rememberedCallback == Composer.Companion.getEmpty()) {
               // Mode 3 of CallbackFunction1 passes the string it receives straight to
               // onLoginComplete.
               rememberedCallback = new CallbackFunction1(3, onLoginComplete);
               composer.updateRememberedValue(rememberedCallback);
            }

            Function1 onLink = (Function1) rememberedCallback;
            composer.endReplaceGroup();
            // The retry action, link callback and current load state are passed in that order.
            PrivacyScreenKt.PrivacyScreen(onRetry, onLink, loadState, composer, 0);
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventEnd();
            }

            return kotlin.Unit.INSTANCE;
         }
      }
   }

   /**
    * Registration variant. The shared field holds the nickname callback, and mode 0 casts it back
    * to Function1. Because this constructor also fixes the mode, the field is always read with the
    * type stored here.
    */
   public LoginScreenLambda(LoginRouterViewModel viewModel, NavHostController navController, Function0 onFinish, Function1 onLoginComplete, State loginState, Function1 nicknameCallback) {
      this.mode = 0;
      this.$viewModel = viewModel;
      this.$navController = navController;
      this.$onFinish = onFinish;
      this.$onLoginComplete = onLoginComplete;
      this.$loginState$delegate = loginState;
      this.$loadStateOrCallback = nicknameCallback;
   }
}
