/*
 * Re-runs one of four composable screens with a new Composer, using the arguments captured when
 * the object was built. Each constructor fixes kind and fills the same six shared fields, and
 * invoke casts those fields back to the types that screen takes. Kind 0 draws the DorleRa detail
 * content, kind 1 the home entry panel, kind 2 the nickname layout and kind 3 the SMS login
 * screen. In every branch the captured changed flags go through
 * RecomposeScopeImplKt.updateChangedFlags, and the result is Unit.
 */
package app.emotion.detail;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;

import app.chat.HomeEntryPanelKt;

import com.soltarex.somo.feature.login.viewmodel.SmsLoginViewModel;

import dorlera.DorleRaUiState;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import login.ui.LoginScreenKt;
import login.ui.NicknameLayout;

public final class ComposableDispatchRenderer implements Function2 {
    /**
     * Field names do not always match what they hold: modifier is a Function0 in kinds 0, 1 and 3
     * and a Modifier only in kind 2, while in kind 1 the Modifier sits in onAction.
     */
    public final Function onClick;
    public final Object stateHolder;
    public final Object onAction;
    public final Object modifier;
    public final int changedFlags;
    public final boolean enabled;
    /**
     * Set by the constructor used; invoke treats any value other than 0, 1 or 2 as the SMS login
     * branch.
     */
    public final int kind;

    /**
     * Kind 2 is built from the nickname layout's arguments in the same order that invoke passes
     * them on.
     */
    public ComposableDispatchRenderer(State stateHolder, boolean enabled, Modifier modifier,
            Function2 onClick, Function2 onAction, int changedFlags) {
        this.kind = 2;
        this.stateHolder = stateHolder;
        this.enabled = enabled;
        this.modifier = modifier;
        this.onClick = onClick;
        this.onAction = onAction;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each case must cast fields in the way its own constructor filled them; a kind paired
        // with the wrong field types fails with a ClassCastException.
        switch (this.kind) {
            case 0:
                DorleRaUiState dorleRaUiState = (DorleRaUiState) this.stateHolder;
                Function0 function0 = (Function0) this.modifier;
                Function1 function1 = (Function1) this.onAction;
                Function0 function02 = (Function0) this.onClick;
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // The captured flags are passed with their lowest bit set, so 4 goes in as 5 and 5
                // stays 5.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                DorleRaScreenKt.detailContent(dorleRaUiState, this.enabled, function0,
                        function1, function02, composer, updateChangedFlags);
                break;
            case 1:
                Function0 function03 = (Function0) this.modifier;
                Function0 function04 = (Function0) this.onClick;
                Function0 function05 = (Function0) this.stateHolder;
                Modifier modifier = (Modifier) this.onAction;
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                HomeEntryPanelKt.HomeEntryPanel(function03, function04, function05, modifier,
                        this.enabled, composer2, updateChangedFlags2);
                break;
            case 2:
                State state = (State) this.stateHolder;
                Modifier modifier2 = (Modifier) this.modifier;
                Function2 function2 = (Function2) this.onClick;
                Function2 function22 = (Function2) this.onAction;
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                NicknameLayout.NicknameSceneLayout(state, this.enabled, modifier2, function2,
                        function22, composer3, updateChangedFlags3);
                break;
            default:
                SmsLoginViewModel smsLoginViewModel = (SmsLoginViewModel) this.stateHolder;
                Function0 function06 = (Function0) this.modifier;
                Function0 function07 = (Function0) this.onClick;
                Function1 function12 = (Function1) this.onAction;
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                // The SMS login screen takes enabled first, then the view model held in
                // stateHolder.
                LoginScreenKt.SmsLoginScreen(this.enabled, smsLoginViewModel, function06, function07, function12, composer4, updateChangedFlags4);
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * Kind 0 stores the DorleRa state, two Function0 values and a Function1 for detailContent.
     */
    public ComposableDispatchRenderer(DorleRaUiState stateHolder, boolean enabled,
            Function0 modifier, Function1 onAction, Function0 onClick, int changedFlags) {
        this.kind = 0;
        this.stateHolder = stateHolder;
        this.enabled = enabled;
        this.modifier = modifier;
        this.onAction = onAction;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    /**
     * Kind 1 keeps three Function0 values and a Modifier; invoke passes them to HomeEntryPanel in
     * constructor order, followed by enabled.
     */
    public ComposableDispatchRenderer(Function0 modifier, Function0 onClick, Function0 stateHolder,
            Modifier onAction, boolean enabled, int changedFlags) {
        this.kind = 1;
        this.modifier = modifier;
        this.onClick = onClick;
        this.stateHolder = stateHolder;
        this.onAction = onAction;
        this.enabled = enabled;
        this.changedFlags = changedFlags;
    }

    /**
     * Kind 3 stores the SmsLoginViewModel in stateHolder and the two Function0 and one Function1
     * callbacks in the remaining fields.
     */
    public ComposableDispatchRenderer(boolean enabled, SmsLoginViewModel stateHolder, Function0 modifier,
            Function0 onClick, Function1 onAction, int changedFlags) {
        this.kind = 3;
        this.enabled = enabled;
        this.stateHolder = stateHolder;
        this.modifier = modifier;
        this.onClick = onClick;
        this.onAction = onAction;
        this.changedFlags = changedFlags;
    }
}
