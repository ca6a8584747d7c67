/*
 * Restart blocks for six composables, including the hero background, the main navigation host, the
 * nickname screen, a chat bubble, the agreement view and an SMS code input. The instance stores
 * three untyped slots, a boolean and a change mask. invoke picks a target by variant, casts the
 * slots to that target's parameter types, and calls it with the Composer it receives and the
 * captured mask with its lowest bit set. The constructors decide which object lands in which slot,
 * so the slot order must match the casts in the chosen branch.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.font.FontFamily;
import androidx.navigation.NavHostController;

import app.login.reference.MainContentNavHostKt;
import login.ui.OnboardingNicknameScreenKt;
import login.ui.component.AgreementViewComposeKt;
import login.ui.component.SmsCodeInputKt;

import com.soltarex.somo.feature.login.viewmodel.NicknameViewModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class WhiteNoiseScreenLambda2 implements Function2 {
    /**
     * Variants 0 to 4 have their own branches; any other value, in practice 5, falls to the
     * SMS-code branch.
     */
    public final int variant;
    /**
     * Generic slots whose types depend on variant; for example first is a String in case 1 but a
     * List in case 4.
     */
    public final Object second;
    public final Object first;
    /**
     * Passed to every target, but at different argument positions: first in case 4, third in the
     * others.
     */
    public final boolean flag;
    public final Object third;
    /**
     * Mask captured at first composition; each branch ORs in 1 and runs it through
     * updateChangedFlags instead of using the incoming int.
     */
    public final int changed;

    /**
     * Variant 1 constructor: the controller goes to second and the tab string to first, matching
     * the casts in case 1.
     */
    public WhiteNoiseScreenLambda2(NavHostController navHostController, String str, boolean z, Function1 function1, int i) {
        this.variant = 1;
        this.second = navHostController;
        this.first = str;
        this.flag = z;
        this.third = function1;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            // Hero background: two strings from first and second, a Modifier from third, with the
            // flag in third position.
            case 0:
                String str = (String) this.first;
                String str2 = (String) this.second;
                Modifier modifier = (Modifier) this.third;
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                WhiteNoiseHeroBackgroundKt.WhiteNoiseHeroBackground(str, str2, this.flag, modifier, composer, updateChangedFlags);
                return Unit.INSTANCE;
            // Navigation host: the controller from second, the tab string from first and a
            // Function1 from third.
            case 1:
                NavHostController navController = (NavHostController) this.second;
                String mainTab = (String) this.first;
                Function1 function1 = (Function1) this.third;
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                MainContentNavHostKt.MainContentNavHost(navController, mainTab, this.flag, function1, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
            // Nickname screen: first holds a Function1, second a Function0 and third the
            // NicknameViewModel.
            case 2:
                Function1 onHomeworkUpdate = (Function1) this.first;
                Function0 function0 = (Function0) this.second;
                NicknameViewModel viewModel = (NicknameViewModel) this.third;
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                OnboardingNicknameScreenKt.OnboardingNicknameScreen(onHomeworkUpdate, function0, this.flag, viewModel, composer3, updateChangedFlags3);
                return Unit.INSTANCE;
            // Chat bubble: the text from first, the FontFamily from second and the Modifier from
            // third.
            case 3:
                String str3 = (String) this.first;
                FontFamily fontFamily3 = (FontFamily) this.second;
                Modifier modifier2 = (Modifier) this.third;
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                OnboardingNicknameScreenKt.OnboardingChatBubble(str3, fontFamily3, this.flag, modifier2, composer4, updateChangedFlags4);
                return Unit.INSTANCE;
            // Agreement view takes the flag first, then the list and two Function1 callbacks from
            // first, second and third.
            case 4:
                List agreementList = (List) this.first;
                Function1 function12 = (Function1) this.second;
                Function1 function13 = (Function1) this.third;
                Composer composer5 = (Composer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags5 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                AgreementViewComposeKt.AgreementViewCompose(this.flag, agreementList, function12, function13, composer5, updateChangedFlags5);
                return Unit.INSTANCE;
            // SMS code input: the code string from first, the change callback from second and the
            // completion Function0 from third.
            default:
                String str4 = (String) this.first;
                Function1 onInputChanged = (Function1) this.second;
                Function0 onVerificationComplete = (Function0) this.third;
                Composer composer6 = (Composer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags6 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                SmsCodeInputKt.SmsCodeInput(str4, onInputChanged, this.flag, onVerificationComplete, composer6, updateChangedFlags6);
                return Unit.INSTANCE;
        }
    }

    /**
     * General constructor with the variant last; it stores objects positionally, so the caller
     * must supply the types the chosen branch casts to, or invoke throws ClassCastException.
     */
    public WhiteNoiseScreenLambda2(Object obj, Object obj2, boolean z, Object obj3, int i, int i2) {
        this.variant = i2;
        this.first = obj;
        this.second = obj2;
        this.flag = z;
        this.third = obj3;
        this.changed = i;
    }

    /**
     * Variant 4 constructor: the list goes to first and the two callbacks to second and third.
     */
    public WhiteNoiseScreenLambda2(boolean z, List list, Function1 function1, Function1 function12, int i) {
        this.variant = 4;
        this.flag = z;
        this.first = list;
        this.second = function1;
        this.third = function12;
        this.changed = i;
    }
}
