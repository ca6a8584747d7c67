/*
 * Renders the login navigation graph for one animated navigation destination. The constructor
 * captures a dialog state, FlagStates, a nav controller, a context and a dismiss callback. invoke
 * builds three callbacks from these, remembers each in the composer, and passes them with the
 * dismiss callback to LoginNavGraph. A remembered callback is rebuilt only when a value it
 * captures changes. Recompositions that change none of them keep the same function objects.
 */
package app.login.reference;

import android.content.Context;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavHostController;

import app.reminder.DispatchFunction;

import com.soltarex.somo.basework.common.livephoto.save.CaseDispatchLambda;
import com.soltarex.somo.feature.whitenoise.ui.CapturedInvoker;

import functions.AnimatedContentRenderer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import login.ui.LoginNavGraphKt;

import kotlin.Unit;

public final class MainNavGraphContent implements AnimatedContentRenderer {
    public final Context $context;
    public final Function0 $onDismiss;
    public final MutableState dialogState;
    public final FlagStates handlers;
    public final NavHostController navController;

    public MainNavGraphContent(MutableState mutableState, FlagStates flagStates, NavHostController navHostController, Context context, Function0 function0) {
        this.dialogState = mutableState;
        this.handlers = flagStates;
        this.navController = navHostController;
        this.$context = context;
        this.$onDismiss = function0;
    }

    @Override // functions.AnimatedContentRenderer
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        AnimatedContentScope animatedContentScope = (AnimatedContentScope) obj;
        NavBackStackEntry navBackStackEntry = (NavBackStackEntry) obj2;
        Composer composer = (Composer) obj3;
        int iIntValue = ((Number) obj4).intValue();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(873815732, iIntValue, -1, "com.soltarex.somo.presentation.ui.main.MainNavGraph.<anonymous>.<anonymous>.<anonymous> (MainScreen.kt:114)");
        }
        // Each remember sits in its own replace group because remembered values are read back by
        // position. These calls must keep the same order on every composition, or a slot would
        // return another block's object and the cast would fail.
        composer.startReplaceGroup(-1746271574);
        MutableState mutableState = this.dialogState;
        // changed compares by equality and changedInstance by identity. A differing key, or an
        // empty slot on first composition, stores a new CapturedInvoker; otherwise the stored one
        // is reused.
        boolean zChanged = composer.changed(mutableState) | composer.changed(this.handlers);
        NavHostController navHostController = this.navController;
        boolean zChangedInstance = zChanged | composer.changedInstance(navHostController);
        Object objRememberedValue = composer.rememberedValue();
        if (zChangedInstance || objRememberedValue == Composer.Companion.getEmpty()) {
            objRememberedValue = new CapturedInvoker(this.handlers, this.navController, this.dialogState, 8);
            composer.updateRememberedValue(objRememberedValue);
        }
        Function0 function0 = (Function0) objRememberedValue;
        composer.endReplaceGroup();
        composer.startReplaceGroup(-1746271574);
        // This key set matches the three values CaseDispatchLambda captures: handlers, dialog
        // state and context.
        boolean zChanged2 = composer.changed(this.handlers) | composer.changed(mutableState);
        Context context = this.$context;
        boolean zChangedInstance2 = zChanged2 | composer.changedInstance(context);
        Object objRememberedValue2 = composer.rememberedValue();
        if (zChangedInstance2 || objRememberedValue2 == Composer.Companion.getEmpty()) {
            objRememberedValue2 = new CaseDispatchLambda(this.handlers, this.$context, this.dialogState);
            composer.updateRememberedValue(objRememberedValue2);
        }
        Function1 function1 = (Function1) objRememberedValue2;
        composer.endReplaceGroup();
        composer.startReplaceGroup(5004770);
        // Only a new nav controller instance rebuilds this third callback.
        boolean zChangedInstance3 = composer.changedInstance(navHostController);
        Object objRememberedValue3 = composer.rememberedValue();
        if (zChangedInstance3 || objRememberedValue3 == Composer.Companion.getEmpty()) {
            objRememberedValue3 = new DispatchFunction(this.navController, 11);
            composer.updateRememberedValue(objRememberedValue3);
        }
        composer.endReplaceGroup();
        LoginNavGraphKt.LoginNavGraph(null, function0, function1, null, (Function1) objRememberedValue3, this.$onDismiss, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return Unit.INSTANCE;
    }
}
