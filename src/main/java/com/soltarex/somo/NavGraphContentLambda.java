/*
 * Supplies the composable content for four navigation destinations, picked by kind: the history
 * screen (kind 0), the account privacy screen (kind 1), the SMS code input screen (kind 2) and,
 * for any other kind, registration onboarding content. The three value fields are shared by all
 * kinds but hold different types per kind. Each branch casts them back to what it expects, so a
 * constructor call paired with the wrong kind fails with ClassCastException only when the content
 * is composed. Each branch remembers its callbacks in Compose groups keyed on the objects they
 * capture, then passes them to the screen composable.
 */
package com.soltarex.somo;

import android.content.Context;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.hilt.navigation.compose.HiltViewModelKt;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.compose.ViewModelKt;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavHostController;

import com.soltarex.somo.feature.login.viewmodel.LoginRouterViewModel;
import com.soltarex.somo.feature.login.viewmodel.SmsLoginViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import content.AnimatedContentRenderer;
import defaults.DefaultValueLambda;
import historyscreen.HistoryScreenKt;
import login.ui.LoginNavGraphContent;
import login.ui.NavigationAction;
import login.ui.OnBoardingScreen;
import login.ui.SmsCodeInputScreenKt;
import runtime.Function;
import kotlin.Unit;
import app.settings.AccountPrivacyScreenKt;

public final class NavGraphContentLambda implements AnimatedContentRenderer {
    public final int kind;
    /**
     * Holds a NavHostController for kinds 0 to 2. For the default branch it holds the
     * LoginRouterViewModel that is cast back out when the registration content is built.
     */
    public final Object navController;
    public final Function0 onBack;
    public final Object extra;  // Context, LoginRouterViewModel or a callback, depending on kind

    /**
     * History-screen variant: kind is fixed at 0 and the Context is kept in extra for the chat
     * callback.
     */
    public NavGraphContentLambda(NavHostController navController, Function0 onBack, Context context) {
        this.kind = 0; this.navController = navController; this.onBack = onBack; this.extra = context;
    }
    /**
     * General constructor, used for kind 1 (extra must be a Function2) and for the default branch
     * (ctx must be a LoginRouterViewModel and extra a Function1).
     */
    public NavGraphContentLambda(Object ctx, Function extra, Function0 onNavigateToHome, int kind) {
        this.kind = kind; this.navController = ctx; this.extra = extra; this.onBack = onNavigateToHome;
    }
    /**
     * SMS code input variant with kind fixed at 2; the router view model goes into extra.
     */
    public NavGraphContentLambda(LoginRouterViewModel router, NavHostController navController, Function0 onBack) {
        this.kind = 2; this.extra = router; this.navController = navController; this.onBack = onBack;
    }

    /**
     * The navigation host must pass the animated scope, the entry, the composer and a Number of
     * changed flags in that order. Every branch casts the scope and entry, but only kind 2 reads
     * the entry.
     */
    @Override
    public final Object invoke(Object scope, Object backStackEntry, Object composer, Object bits) {
        switch (kind) {
            case 0: {
                AnimatedContentScope contentScope = (AnimatedContentScope) scope;
                NavBackStackEntry entry = (NavBackStackEntry) backStackEntry;
                Composer c = (Composer) composer;
                int flags = ((Number) bits).intValue();
                Context context = (Context) this.extra;
                NavHostController navController = (NavHostController) this.navController;
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-1288275515, flags, -1, "com.soltarex.somo.HistoryActivityNavHost.<anonymous>.<anonymous>.<anonymous> (HistoryActivity.kt:528)");
                }
                // The settings callback captures both navController and onBack, so both serve as
                // keys for this remember group.
                c.startReplaceGroup(-1633490746);
                boolean invalid = c.changedInstance(navController);
                Function0 onBack = this.onBack;
                // The non-short-circuit | keeps the changed call running even when changedInstance
                // already returned true. Each of these calls reads and records a composer slot,
                // and skipping one would shift the slots read after it.
                invalid = invalid | c.changed(onBack);
                Object remembered = c.rememberedValue();
                if (invalid || remembered == Composer.Companion.getEmpty()) {
                    remembered = new NavigateAndNotifyLambda(navController, onBack, 0);
                    c.updateRememberedValue(remembered);
                }
                Function0 onNavigateToSettings = (Function0) remembered;
                c.endReplaceGroup();
                // The chat callback captures only the Context, so it is rebuilt only when a
                // different Context instance arrives.
                c.startReplaceGroup(5004770);
                boolean invalid2 = c.changedInstance(context);
                Object remembered2 = c.rememberedValue();
                if (invalid2 || remembered2 == Composer.Companion.getEmpty()) {
                    remembered2 = new ContextActionLambda(context, 0);
                    c.updateRememberedValue(remembered2);
                }
                Function0 onNavigateToChat = (Function0) remembered2;
                c.endReplaceGroup();
                // The web view callback is a two-argument function bound to navController;
                // HistoryScreen receives it after the settings and chat callbacks.
                c.startReplaceGroup(5004770);
                boolean invalid3 = c.changedInstance(navController);
                Object remembered3 = c.rememberedValue();
                if (invalid3 || remembered3 == Composer.Companion.getEmpty()) {
                    remembered3 = new NavControllerRouteLambda(navController, 1);
                    c.updateRememberedValue(remembered3);
                }
                Function2 onNavigateToWebView = (Function2) remembered3;
                c.endReplaceGroup();
                HistoryScreenKt.HistoryScreen(onNavigateToSettings, onNavigateToChat, onNavigateToWebView, null, c, 0);
                if (!ComposerKt.isTraceInProgress()) {
                    return Unit.INSTANCE;
                }
                ComposerKt.traceEventEnd();
                return Unit.INSTANCE;
            }
            case 1: {
                AnimatedContentScope contentScope2 = (AnimatedContentScope) scope;
                NavBackStackEntry entry2 = (NavBackStackEntry) backStackEntry;
                Composer c2 = (Composer) composer;
                int flags2 = ((Number) bits).intValue();
                NavHostController navController = (NavHostController) this.navController;
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-1003494863, flags2, -1, "com.soltarex.somo.feature.settings.ui.navigation.SettingsNavGraph.<anonymous>.<anonymous>.<anonymous> (SettingsNavigation.kt:103)");
                }
                // Only the first callback is remembered here. The Function2 from extra and onBack
                // are passed straight to AccountPrivacyScreen and keep whatever identity the
                // caller gave them.
                c2.startReplaceGroup(5004770);
                boolean invalid4 = c2.changedInstance(navController);
                Object remembered4 = c2.rememberedValue();
                if (invalid4 || remembered4 == Composer.Companion.getEmpty()) {
                    remembered4 = new NavControllerActionLambda(navController, 5);
                    c2.updateRememberedValue(remembered4);
                }
                Function0 function04 = (Function0) remembered4;
                c2.endReplaceGroup();
                AccountPrivacyScreenKt.AccountPrivacyScreen(function04, (Function2) this.extra, this.onBack, null, c2, 0);
                if (!ComposerKt.isTraceInProgress()) {
                    return Unit.INSTANCE;
                }
                ComposerKt.traceEventEnd();
                return Unit.INSTANCE;
            }
            case 2: {
                AnimatedContentScope contentScope3 = (AnimatedContentScope) scope;
                NavBackStackEntry backEntry = (NavBackStackEntry) backStackEntry;
                Composer c3 = (Composer) composer;
                int flags3 = ((Number) bits).intValue();
                LoginRouterViewModel routerVm = (LoginRouterViewModel) this.extra;
                NavHostController navController2 = (NavHostController) this.navController;
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-1329266589, flags3, -1, "com.soltarex.somo.feature.login.ui.LoginNavGraph.<anonymous>.<anonymous>.<anonymous> (LoginNavGraph.kt:264)");
                }
                // The lookup below is keyed on this destination's own back stack entry, so it runs
                // again whenever the destination is shown with a different entry.
                c3.startReplaceGroup(5004770);
                boolean invalid5 = c3.changed(backEntry);
                Object remembered5 = c3.rememberedValue();
                if (invalid5 || remembered5 == Composer.Companion.getEmpty()) {
                    // Falls back to the one-click login entry when no SMS login entry is on the back stack.
                    try {
                        remembered5 = navController2.getBackStackEntry("sms_login");
                    } catch (Exception e) {
                        // If neither route is on the back stack, getBackStackEntry throws
                        // IllegalArgumentException again, and this time it is not caught inside
                        // invoke.
                        remembered5 = navController2.getBackStackEntry("one_click_login");
                    }
                    // Storing the entry found means later recompositions with the same back stack
                    // entry skip the lookup, even if the back stack has changed meanwhile.
                    c3.updateRememberedValue(remembered5);
                }
                NavBackStackEntry smsLoginEntry = (NavBackStackEntry) remembered5;
                c3.endReplaceGroup();
                c3.startReplaceableGroup(1890788296);
                // Both the Hilt factory and the view model are scoped to the entry found, not to
                // this destination's entry. The code input screen therefore gets the
                // SmsLoginViewModel held by that earlier login entry, for as long as that entry
                // stays on the back stack.
                ViewModelProvider.Factory factory = HiltViewModelKt.createHiltViewModelFactory(smsLoginEntry, c3, 8);
                c3.startReplaceableGroup(1729797275);
                // When an owner entry is present, its default creation extras are handed to the
                // factory; otherwise the empty extras singleton is used.
                CreationExtras extras = smsLoginEntry != null ? smsLoginEntry.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
                ViewModel model = ViewModelKt.viewModel(SmsLoginViewModel.class, smsLoginEntry, null, factory, extras, c3, 36936, 0);
                c3.endReplaceableGroup();
                c3.endReplaceableGroup();
                SmsLoginViewModel viewModel = (SmsLoginViewModel) model;
                c3.startReplaceGroup(-1224400529);
                // The next-step action captures four values, so all four serve as keys. The |
                // operator again makes every changed call run and record its slot.
                boolean invalid6 = c3.changedInstance(routerVm) | c3.changedInstance(navController2) | c3.changedInstance(smsLoginEntry) | c3.changed(this.onBack);
                Object remembered6 = c3.rememberedValue();
                if (invalid6 || remembered6 == Composer.Companion.getEmpty()) {
                    NavigationAction t = new NavigationAction(routerVm, navController2, smsLoginEntry, this.onBack, 0);
                    c3.updateRememberedValue(t);
                    remembered6 = t;
                }
                Function0 onNext = (Function0) remembered6;
                c3.endReplaceGroup();
                c3.startReplaceGroup(5004770);
                boolean invalid7 = c3.changedInstance(navController2);
                Object remembered7 = c3.rememberedValue();
                if (invalid7 || remembered7 == Composer.Companion.getEmpty()) {
                    // The home callback captures only the controller, so navController alone keys
                    // it.
                    remembered7 = new NavControllerActionLambda(navController2, 9);
                    c3.updateRememberedValue(remembered7);
                }
                Function0 onNavigateToHome2 = (Function0) remembered7;
                c3.endReplaceGroup();
                SmsCodeInputScreenKt.SmsCodeInputScreen(viewModel, onNext, onNavigateToHome2, c3, 0);
                if (!ComposerKt.isTraceInProgress()) {
                    return Unit.INSTANCE;
                }
                ComposerKt.traceEventEnd();
                return Unit.INSTANCE;
            }
            // Any kind other than 0, 1 and 2 renders the registration onboarding content.
            default: {
                AnimatedContentScope contentScope4 = (AnimatedContentScope) scope;
                NavBackStackEntry navBackStackEntry = (NavBackStackEntry) backStackEntry;
                Composer c4 = (Composer) composer;
                int flags4 = ((Number) bits).intValue();
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(883149348, flags4, -1, "com.soltarex.somo.feature.login.ui.LoginNavGraph.<anonymous>.<anonymous>.<anonymous> (LoginNavGraph.kt:299)");
                }
                // This remember group has no keys, so the policy lambda is created on the first
                // composition at this position and then reused for as long as the content stays in
                // composition.
                c4.startReplaceGroup(1849434622);
                Object remembered8 = c4.rememberedValue();
                if (remembered8 == Composer.Companion.getEmpty()) {
                    remembered8 = new DefaultValueLambda(17);
                    c4.updateRememberedValue(remembered8);
                }
                Function0 somoPostAuthPolicy = (Function0) remembered8;
                c4.endReplaceGroup();
                // rememberComposableLambda keeps one composable lambda object across
                // recompositions and swaps in the newly built block each time. The inner
                // LoginNavGraphContent therefore sees the current router, Function1 and onBack
                // while the wrapper passed to registrationContent keeps its identity.
                OnBoardingScreen.registrationContent(true, somoPostAuthPolicy, true, null, ComposableLambdaKt.rememberComposableLambda(-1717482406, true, new LoginNavGraphContent((LoginRouterViewModel) this.navController, (Function1) this.extra, this.onBack, 1), c4, 54), c4, 25014, 8);
                if (!ComposerKt.isTraceInProgress()) {
                    return Unit.INSTANCE;
                }
                ComposerKt.traceEventEnd();
                return Unit.INSTANCE;
            }
        }
    }
}
