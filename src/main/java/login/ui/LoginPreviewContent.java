/*
 * Re-invokes a login or timer-sheet composable with arguments captured at construction. Kinds 0
 * and 1 call OneClickLoginScreen with the view model, onBack, onLogin, onSelect and the action.
 * Kind 2, which only the second constructor sets, calls timerSheetContent with the sheet state,
 * font family, onBack, onSelect and onLogin. In every kind the composer comes from the first
 * argument.
 */
package login.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.text.font.FontFamily;

import com.soltarex.somo.feature.login.viewmodel.OneClickLoginViewModel;
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseTimerSheetKt;
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseTimerSheetState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class LoginPreviewContent implements Function2 {
    public final int kind;
    public final Function0 onBack;
    public final Function0 onLogin;
    /**
     * Holds the action for kinds 0 and 1 and the FontFamily for kind 2; invoke casts it according
     * to kind.
     */
    public final Object fontFamilyOrAction;
    /**
     * Either a OneClickLoginViewModel or a WhiteNoiseTimerSheetState, cast according to kind. The
     * first constructor must therefore be given kind 0 or 1, or invoke throws ClassCastException.
     */
    public final Object model;
    public final Function1 onSelect;
    public final int flags;

    public LoginPreviewContent(OneClickLoginViewModel oneClickLoginViewModel, Function0 onBack, Function0 onLogin, Function1 onSelect, Function0 action, int flags, int kind) {
        this.kind = kind;
        this.model = oneClickLoginViewModel;
        this.onBack = onBack;
        this.onLogin = onLogin;
        this.onSelect = onSelect;
        this.fontFamilyOrAction = action;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object first, Object second) {
        int changed;
        Unit unit = Unit.INSTANCE;
        Object extra = this.fontFamilyOrAction;
        int flags = this.flags;
        int kind = this.kind;
        Object model = this.model;
        switch (kind) {
            case 0:
                OneClickLoginViewModel oneClickLoginViewModel = (OneClickLoginViewModel) model;
                Function0 action = (Function0) extra;
                Composer composer = (Composer) first;
                ((Number) second).intValue();
                // The changed argument is unboxed and discarded; the stored flags are used
                // instead, with bit 0 set before updateChangedFlags. For example, stored flags of
                // 6 become 7, and a value that already has bit 0 set is unchanged.
                changed = flags | 1;
                OneClickLoginScreenKt.OneClickLoginScreen(oneClickLoginViewModel, this.onBack, this.onLogin, this.onSelect, action, composer, RecomposeScopeImplKt.updateChangedFlags(changed));
                return unit;
            case 1:
                OneClickLoginViewModel secondViewModel = (OneClickLoginViewModel) model;
                Function0 secondAction = (Function0) extra;
                Composer secondComposer = (Composer) first;
                ((Number) second).intValue();
                changed = flags | 1;
                OneClickLoginScreenKt.OneClickLoginScreen(secondViewModel, this.onBack, this.onLogin, this.onSelect, secondAction, secondComposer, RecomposeScopeImplKt.updateChangedFlags(changed));
                return unit;
            default:
                WhiteNoiseTimerSheetState whiteNoiseTimerSheetState = (WhiteNoiseTimerSheetState) model;
                FontFamily fontFamily = (FontFamily) extra;
                Composer sheetComposer = (Composer) first;
                ((Number) second).intValue();
                int sheetChanged = flags | 1;
                WhiteNoiseTimerSheetKt.timerSheetContent(whiteNoiseTimerSheetState, fontFamily, this.onBack, this.onSelect, this.onLogin, sheetComposer, RecomposeScopeImplKt.updateChangedFlags(sheetChanged));
                return unit;
        }
    }

    /**
     * The argument order differs from the first constructor: the fifth argument lands in onLogin,
     * and invoke passes onBack, onSelect and onLogin to timerSheetContent in the order they are
     * taken here.
     */
    public LoginPreviewContent(WhiteNoiseTimerSheetState whiteNoiseTimerSheetState, FontFamily fontFamily, Function0 onBack, Function1 onSelect, Function0 onLogin, int flags) {
        this.kind = 2;
        this.model = whiteNoiseTimerSheetState;
        this.fontFamilyOrAction = fontFamily;
        this.onBack = onBack;
        this.onSelect = onSelect;
        this.onLogin = onLogin;
        this.flags = flags;
    }
}
