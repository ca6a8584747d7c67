/*
 * Restart lambda that re-invokes one of five composables from several screens, using two untyped
 * argument slots, a boolean and a changed-flag word. Each branch casts first and second to the
 * types its target expects, so a constructor call must pair the flag with matching objects or
 * invoke throws ClassCastException. Three constructors fill the same fields in different parameter
 * orders, and one of them fixes the flag at 2.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.ui.component.CommonSettingItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.launch.LaunchAnimationScreenKt;
import login.ui.OnBoardingScreen;
import login.ui.OnboardingSkipButtonKt;

/**
 * Restart lambda that re-invokes one of several composables with updated changed flags;
 * {@code flag} selects which composable is called.
 */
public final class ComposableDelegate implements Function2 {
    /**
     * 0 is the hero video, 1 the launch animation, 2 the setting item, 3 the onboarding screen,
     * and any other value the skip button.
     */
    public final int flag;
    public final Object first;
    public final Object second;
    /**
     * Passed to every target as its boolean argument, in whatever position that target takes it.
     */
    public final boolean checked;
    public final int changedFlags;

    public ComposableDelegate(Object first, Object second, boolean checked, int changedFlags, int flag) {
        this.flag = flag;
        this.first = first;
        this.second = second;
        this.checked = checked;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (flag) {
            case 0:
                {
                    // Needs a String in first and a Modifier in second.
                    String title = (String) this.first;
                    Modifier modifier = (Modifier) this.second;
                    Composer composer = (Composer) composerObject;
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                    WhiteNoiseHeroTextKt.whiteNoiseHeroVideo(title, modifier, checked, composer, updateChangedFlags);
                    break;
                }
            case 1:
                {
                    // Both slots must hold a Function0, and the boolean goes first in this call.
                    Function0 firstAction = (Function0) this.first;
                    Function0 secondAction = (Function0) this.second;
                    Composer composer = (Composer) composerObject;
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                    LaunchAnimationScreenKt.LaunchAnimationScreen(checked, firstAction, secondAction, composer,
                            updateChangedFlags);
                    break;
                }
            case 2:
                {
                    String title = (String) this.first;
                    Function0 onClick = (Function0) this.second;
                    Composer composer = (Composer) composerObject;
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                    // Matches the fixed-flag constructor below, which stores title in first and
                    // onClick in second.
                    CommonSettingItem.commonSettingItemNoIcon(title, checked, onClick, composer, updateChangedFlags);
                    break;
                }
            case 3:
                {
                    Function0 onBack = (Function0) this.first;
                    // The second slot must be a Function1 here, unlike in the other branches.
                    Function1 onSelect = (Function1) this.second;
                    Composer composer = (Composer) composerObject;
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                    OnBoardingScreen.Screen(onBack, onSelect, checked, composer, updateChangedFlags);
                    break;
                }
            default:
                {
                    Function0 onClick = (Function0) this.first;
                    Modifier modifier = (Modifier) this.second;
                    Composer composer = (Composer) composerObject;
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                    // Modifier is passed before onClick, the reverse of the order the slots hold
                    // them in.
                    OnboardingSkipButtonKt.OnboardingSkipButton(modifier, onClick, checked, composer, updateChangedFlags);
                    break;
                }
        }
        return Unit.INSTANCE;
    }

    /**
     * Always builds the setting-item variant, so a caller cannot pick another flag through this
     * constructor.
     */
    public ComposableDelegate(String title, boolean checked, Function0 onClick, int changedFlags) {
        flag = 2;
        this.first = title;
        this.checked = checked;
        this.second = onClick;
        this.changedFlags = changedFlags;
    }

    /**
     * Takes checked first but fills the same fields as the first constructor; flag 1 with two
     * Function0 actions suits the launch animation branch.
     */
    public ComposableDelegate(boolean checked, Function0 action, Object second, int changedFlags, int flag) {
        this.flag = flag;
        this.checked = checked;
        this.first = action;
        this.second = second;
        this.changedFlags = changedFlags;
    }
}
