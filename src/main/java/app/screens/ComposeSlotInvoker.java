/*
 * Adapts six different composable calls to one Compose-style Function2(Composer, Integer) lambda.
 * The constructor records a kind code, two arguments and the changed flags. invoke casts the
 * arguments to the types that kind expects, calls the matching composable and returns Unit. Kind 2
 * is set only by the WhiteNoisePlayerActivity constructor; the other kinds come from the general
 * constructor. Any kind above 4 falls through to the login initialization screen.
 */
package app.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.home.GreetingContent;
import app.home.SomoMainScreenKt;
import app.load.LoadState;

import com.soltarex.somo.feature.whitenoise.ui.SleepSettingsUi;
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseHomeBubbleKt;
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseHomeBubbleModel;
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoisePlayerActivity;

import java.util.Set;

import login.ui.LoginInitializationScreenKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class ComposeSlotInvoker implements Function2 {
    /**
     * Selects the target in invoke: 0 web view top bar, 1 white-noise bubble cover, 2 player
     * backdrop, 3 repeat-day chips, 4 greeting section, anything else the login initialization
     * screen.
     */
    public final int kind;
    public final Object firstArg;
    public final Object secondArg;
    public final int changedFlags;

    public ComposeSlotInvoker(WhiteNoisePlayerActivity activity, String trackId, int changedFlags) {
        this.kind = 2;
        this.firstArg = activity;
        this.secondArg = trackId;
        this.changedFlags = changedFlags;
    }

    /**
     * This constructor stores its first parameter in secondArg and its second in firstArg, and
     * invoke's casts follow that swapped order; for example, kind 0 takes the title string first
     * and the click callback second.
     */
    public ComposeSlotInvoker(Object firstArg, Object secondArg, int changedFlags, int kind) {
        this.kind = kind;
        this.secondArg = firstArg;
        this.firstArg = secondArg;
        this.changedFlags = changedFlags;
    }

    public final Object invoke(Object p1, Object p2) {
        int updatedChanged;
        Composer composer = (Composer)p1;
        int changed = ((Integer)p2).intValue();
        Unit unit = Unit.INSTANCE;
        // Bit 0 is ORed into the stored flags and passed through updateChangedFlags, the pattern
        // Compose uses when a composable is restarted from a saved scope.
        updatedChanged = this.changedFlags | 1;
        Object first = this.firstArg;
        Object second = this.secondArg;
        switch(this.kind) {
            case 0: {
                Function0 onClick = (Function0)first;
                WebViewUtils.WebViewTopBar(((String)second), onClick, composer, RecomposeScopeImplKt.updateChangedFlags(updatedChanged));
                break;
            }
            case 1: {
                WhiteNoiseHomeBubbleKt.WhiteNoiseHomeBubbleCover(((WhiteNoiseHomeBubbleModel)second), ((Modifier)first), composer, RecomposeScopeImplKt.updateChangedFlags(updatedChanged));
                break;
            }
            case 2: {
                WhiteNoisePlayerActivity activity = (WhiteNoisePlayerActivity)first;
                String trackId = (String)second;

                changed = WhiteNoisePlayerActivity.$stable;
                activity.whiteNoisePlayerBackdrop(trackId, composer, RecomposeScopeImplKt.updateChangedFlags(updatedChanged));
                break;
            }
            case 3: {
                SleepSettingsUi.SleepRepeatDayChips(((Set)second), ((Function1)first), composer, RecomposeScopeImplKt.updateChangedFlags(updatedChanged));
                break;
            }
            case 4: {
                SomoMainScreenKt.GreetingSection(((GreetingContent)second), ((Modifier)first), composer, RecomposeScopeImplKt.updateChangedFlags(updatedChanged));
                break;
            }
            default: {
                Function0 onAction = (Function0)first;
                LoginInitializationScreenKt.LoginInitializationScreen(((LoadState)second), onAction, composer, RecomposeScopeImplKt.updateChangedFlags(updatedChanged));
            }
        }

        return unit;
    }
}
