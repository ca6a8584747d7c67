/*
 * Supplies a shared, stateless renderer for a navigation destination that draws nothing. invoke
 * only opens and closes a trace span around an empty body and returns Unit.
 */
package app.login.reference;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.navigation.NavBackStackEntry;

import functions.AnimatedContentRenderer;

import kotlin.Unit;

public final class NavEntryContentLambda implements AnimatedContentRenderer {
    /**
     * One shared instance is enough because the class holds no state; ComposableSingletons wraps
     * this instance.
     */
    public static final NavEntryContentLambda INSTANCE = new NavEntryContentLambda();

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        AnimatedContentScope animatedContentScope = (AnimatedContentScope) obj;
        NavBackStackEntry navBackStackEntry = (NavBackStackEntry) obj2;
        Composer composer = (Composer) obj3;
        int intValue = ((Number) obj4).intValue();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(2112071212, intValue, -1, "com.soltarex.somo.presentation.ui.main.ComposableSingletons$MainScreenKt.lambda$2112071212.<anonymous> (MainScreen.kt:221)");
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return Unit.INSTANCE;
    }
}
