/*
 * Holds the arguments of one of two composable calls and replays that call when invoked as a
 * (Composer, Integer) function. The constructor used decides the variant: the phone-input
 * constructor fixes it at 3, while the nav-graph constructor takes it from its last argument.
 * invoke switches on the variant, casts the shared Object fields back to their real types and
 * forwards them. It also passes the current composer and an updated change mask.
 */
package login.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.focus.FocusRequester;
import androidx.navigation.NavHostController;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Variants 0-2 hold the login nav graph arguments, variant 3 the phone input row arguments.
public final class ComposeSwitchLambda implements Function2<Composer, Integer, kotlin.Unit> {
    public final int variant;
    /**
     * $subject, $extra and $trailing are typed Object because what they hold depends on the
     * variant. For the nav graph they are the NavHostController, the start-destination callback
     * and the registration-finished callback. For the phone row they are the language string, the
     * focus requester and the country-code prefix.
     */
    public final Object $subject;
    /**
     * Holds onBack for the nav graph but onDone for the phone row.
     */
    public final Function0 $onBack;
    public final Function1 $firstHandler;
    public final Function1 $secondHandler;
    public final Object $extra;
    public final Object $trailing;
    public final int $$changed;

    public ComposeSwitchLambda(String currentLanguage, String countryCodePrefix, Function1 onCountryCodeSelect,
            Function1 onPhoneChange, FocusRequester focusRequester, Function0 onDone, int $record) {
        // Fixing the variant at 3 sends invoke to the default branch; any value other than 0, 1 or
        // 2 would do the same.
        this.variant = 3;
        this.$subject = currentLanguage;
        this.$trailing = countryCodePrefix;
        this.$firstHandler = onCountryCodeSelect;
        this.$secondHandler = onPhoneChange;
        this.$extra = focusRequester;
        this.$onBack = onDone;
        this.$$changed = $record;
    }

    public ComposeSwitchLambda(NavHostController navController, Function0 onBack, Function1 onLoginSuccess,
            Function1 onOneClickLaunch, Function1 onStartDestinationReady, Function0 onRegistrationFinished, int $changed, int i) {
        // The caller must pass 0, 1 or 2. Any other value reaches the phone-row branch, where
        // casting the NavHostController to String throws ClassCastException.
        this.variant = i;
        this.$subject = navController;
        this.$onBack = onBack;
        this.$firstHandler = onLoginSuccess;
        this.$secondHandler = onOneClickLaunch;
        this.$extra = onStartDestinationReady;
        this.$trailing = onRegistrationFinished;
        this.$$changed = $changed;
    }

    @Override
    public kotlin.Unit invoke(Composer composer, Integer i) {
        // Cases 0, 1 and 2 make the identical LoginNavGraph call. In every case the Integer
        // argument is unused, and the stored mask with bit 1 set goes through updateChangedFlags.
        switch (this.variant) {
            case 0:
                LoginNavGraphKt.LoginNavGraph((NavHostController) this.$subject, this.$onBack, this.$firstHandler, this.$secondHandler,
                        (Function1) this.$extra, (Function0) this.$trailing, composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return kotlin.Unit.INSTANCE;
            case 1:
                LoginNavGraphKt.LoginNavGraph((NavHostController) this.$subject, this.$onBack, this.$firstHandler, this.$secondHandler,
                        (Function1) this.$extra, (Function0) this.$trailing, composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return kotlin.Unit.INSTANCE;
            case 2:
                LoginNavGraphKt.LoginNavGraph((NavHostController) this.$subject, this.$onBack, this.$firstHandler, this.$secondHandler,
                        (Function1) this.$extra, (Function0) this.$trailing, composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return kotlin.Unit.INSTANCE;
            default:
                LoginScreenKt.PhoneInputRowCompose((String) this.$subject, (String) this.$trailing, this.$firstHandler, this.$secondHandler,
                        (FocusRequester) this.$extra, this.$onBack, composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return kotlin.Unit.INSTANCE;
        }
    }
}
