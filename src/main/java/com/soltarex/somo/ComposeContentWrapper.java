/*
 * Stores up to three arguments, a changed-flag mask and a kind, so that a Composable call can be
 * repeated later with the same inputs. invoke receives the Composer as its first argument, casts
 * the stored arguments to the types the chosen target expects, and makes the call. Kinds 0 to 9
 * each map to one screen or component, and any other value falls through to SmsLoginScreen. The
 * second argument Compose passes is ignored in favour of the stored mask.
 */
package com.soltarex.somo;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.soltarex.somo.basework.common.ui.toast.SomoToastState;
import com.soltarex.somo.feature.home.model.OldVersionUpgradeConfig;
import com.soltarex.somo.feature.login.viewmodel.SmsLoginViewModel;
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoisePlayerActivity;
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseSleepSettingsActivity;
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseHomeBubbleModel;
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseActionLambda3;
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseHomeBubbleKt;
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseScreenKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import anim.AnimatedContentRenderer;
import app.home.SomoMainScreenKt;
import app.lane.ConfigLoader2;
import app.flow.SolveVelActionThunk;
import app.load.LoadState;
import app.whitenoise2.ItemProvider;
import app.whitenoise2.WhiteNoiseBedtimeState;
import app.whitenoise2.WhiteNoiseScene;
import login.ui.PrivacyScreenKt;
import login.ui.SmsCodeInputScreenKt;
import login.ui.SmsLoginScreenKt;
import smscode.SmsCodeInputState;

// 按编号转发到对应的 Composable，供重组时以相同参数重新调用
public final class ComposeContentWrapper implements Function2 {
    public final int kind;
    public final Object arg0;
    public final Object arg1;
    public final Object arg2;
    public final int changedBits;

    /**
     * Parameters come in the order of the three arguments, then the mask, then the kind. Swapping
     * the last two would select the wrong target and pass a wrong mask.
     */
    public ComposeContentWrapper(
	Object obj,
	Object obj2,
	Object obj3,
	int i,
	int i2) {
	    this.kind = i2;
	    this.arg0 = obj;
	    this.arg1 = obj2;
	    this.arg2 = obj3;
	    this.changedBits = i;
	}

    @Override
    public final Object invoke(Object obj, Object obj2) {
		// Each cast must match what the creator stored for that kind. A mismatch surfaces as a
		// ClassCastException during recomposition, not at construction.
		switch (this.kind) {
			case 0:
				// ORing 1 into the mask sets the lowest changed bit, which Compose treats as
				// forcing the call. updateChangedFlags then adapts the mask for this re-run. Every
				// case below does the same.
				com.google.common.util.concurrent.w_2.b((ConfigLoader2) this.arg0, (kotlin.jvm.functions.Function4) this.arg1, (Function2) this.arg2, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
				return kotlin.Unit.INSTANCE;
			case 1:
				WhiteNoiseHomeBubbleKt.WhiteNoiseHomeBubbleContent((WhiteNoiseHomeBubbleModel) this.arg0, (Modifier) this.arg1, (Function0) this.arg2, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
				return kotlin.Unit.INSTANCE;
			case 2:
				((WhiteNoisePlayerActivity) this.arg0).BedtimeContent((BoxScope) this.arg1, (WhiteNoiseBedtimeState) this.arg2, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
				return kotlin.Unit.INSTANCE;
			case 3:
				WhiteNoiseScreenKt.UnlockDialog((WhiteNoiseScene) this.arg0, (Function0) this.arg1, (Function0) this.arg2, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
				return kotlin.Unit.INSTANCE;
			case 4:
				WhiteNoiseScreenKt.whiteNoiseHeroClickArea((ItemProvider) this.arg0, (Function1) this.arg1, (Function1) this.arg2, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
				return kotlin.Unit.INSTANCE;
			case 5:
				((WhiteNoiseSleepSettingsActivity) this.arg0).syncOnResume((SomoToastState) this.arg1, (String) this.arg2, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
				return kotlin.Unit.INSTANCE;
			case 6:
				SomoMainScreenKt.OldVersionUpgradeSheet((OldVersionUpgradeConfig) this.arg0, (Function0) this.arg1, (Function0) this.arg2, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
				return kotlin.Unit.INSTANCE;
			case 7:
				// Kind 7 renders through AnimatedContentRenderer with a load state and an action
				// object rather than plain callbacks.
				AnimatedContentRenderer.render((SolveVelActionThunk) this.arg0, (LoadState) this.arg1, (WhiteNoiseActionLambda3) this.arg2, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
				return kotlin.Unit.INSTANCE;
			case 8:
				PrivacyScreenKt.PrivacyScreen((Function0) this.arg0, (Function0) this.arg1, (Function1) this.arg2, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
				return kotlin.Unit.INSTANCE;
			case 9:
				SmsCodeInputScreenKt.SmsCodeInputScreen((Function0) this.arg0, (Function1) this.arg1, (SmsCodeInputState) this.arg2, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
				return kotlin.Unit.INSTANCE;
			// Kind 10 and any other unlisted value reach SmsLoginScreen, so a kind outside the
			// intended range silently shows the login screen.
			default:
				SmsLoginScreenKt.SmsLoginScreen((SmsLoginViewModel) this.arg0, (Function0) this.arg1, (Function0) this.arg2, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
				return kotlin.Unit.INSTANCE;
		}
	}
}
