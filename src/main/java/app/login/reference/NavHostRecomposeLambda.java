/*
 * Re-runs FetchResult.Content when Compose recomposes its scope. It reuses the nav controller,
 * login flag, login and skip callbacks, and changed flags captured at construction. The composer
 * comes in as the first argument; the second integer is read and ignored.
 */
package app.login.reference;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavHostController;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class NavHostRecomposeLambda implements Function2 {
    public final int kind;
    public final int $changed;
    public final boolean $isLoggedIn;
    public final Function1 $onLogin;
    public final Function0 $onSkip;
    public final NavHostController $navController;

    /**
     * Parameter order differs from field order: the fifth int is the changed flags and the sixth
     * is kind.
     */
    public NavHostRecomposeLambda(NavHostController navHostController, boolean z, Function1 function1, Function0 function0, int i, int i2) {
        this.kind = i2;
        this.$navController = navHostController;
        this.$isLoggedIn = z;
        this.$onLogin = function1;
        this.$onSkip = function0;
        this.$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Both branches make the same call, so kind does not alter what runs.
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // The lowest bit is set on the captured flags before updateChangedFlags adjusts
                // them for this call.
                int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                FetchResult.Content(this.$navController, this.$isLoggedIn, this.$onLogin, this.$onSkip, composer, iUpdateChangedFlags);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                FetchResult.Content(this.$navController, this.$isLoggedIn, this.$onLogin, this.$onSkip, composer2, iUpdateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
