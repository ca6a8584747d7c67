/*
 * A restart lambda shared by three composables, chosen by the constructor used. Mode 0 runs
 * SleepReminderDetailCard again, mode 1 runs SomoMainScreen again, and mode 2 or any other value
 * runs OnboardingNicknameContent again. The generic fields first to fourth hold different types in
 * each mode and are cast back in invoke. onBack, onSearch and enabled hold whatever each
 * constructor puts in those slots. Each branch adds bit 1 to the stored flags so the repeat call
 * is forced.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.soltarex.somo.feature.home.viewmodel.SomoMainViewModel;
import app.home.SomoMainScreenKt;
import java.util.Set;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.load.NicknameUiState;
import login.ui.OnboardingNicknameScreenKt;

public final class WhiteNoiseContentLambda implements Function2 {
    /**
     * Set to 0, 1 or 2 by the constructor; it decides how first to fourth are cast in invoke.
     */
    public final int mode;
    public final Object first;
    public final Object second;
    public final Object third;
    public final boolean enabled;
    public final Function0 onBack;
    public final Function0 onSearch;
    public final Object fourth;
    public final int changedFlags;

    /**
     * Mode 2 stores first as NicknameUiState, fourth and second as Function1, and third as
     * Function0.
     */
    public WhiteNoiseContentLambda(
            NicknameUiState first,
            Function1 fourth,
            Function0 onBack,
            Function0 onSearch,
            boolean enabled,
            Function1 second,
            Function0 third,
            int changedFlags
    ) {
        this.mode = 2;
        this.first = first;
        this.fourth = fourth;
        this.onBack = onBack;
        this.onSearch = onSearch;
        this.enabled = enabled;
        this.second = second;
        this.third = third;
        this.changedFlags = changedFlags;
    }

    /**
     * Mode 0 stores two strings in first and second, a Set in third and a Function1 in fourth.
     */
    public WhiteNoiseContentLambda(String first, String second, Set third, boolean enabled, Function0 onBack, Function0 onSearch, Function1 fourth, int changedFlags) {
        this.mode = 0;
        this.first = first;
        this.second = second;
        this.third = third;
        this.enabled = enabled;
        this.onBack = onBack;
        this.onSearch = onSearch;
        this.fourth = fourth;
        this.changedFlags = changedFlags;
    }

    /**
     * Mode 1 stores three Function0 actions in first to third and the view model in fourth.
     */
    public WhiteNoiseContentLambda(Function0 onBack, Function0 onSearch, Function0 first, Function0 second, Function0 third, SomoMainViewModel fourth, boolean enabled, int changedFlags) {
        this.mode = 1;
        this.onBack = onBack;
        this.onSearch = onSearch;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.enabled = enabled;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.mode) {
            case 0: {
                String firstText = (String) this.first;
                String secondText = (String) this.second;
                Set set = (Set) this.third;
                Function1 callback = (Function1) this.fourth;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                SleepSettingsUi.SleepReminderDetailCard(firstText, secondText, set, this.enabled, this.onBack, this.onSearch, callback, composer, updatedFlags);
                break;
            }
            case 1: {
                Function0 firstAction = (Function0) this.first;
                Function0 secondAction = (Function0) this.second;
                Function0 thirdAction = (Function0) this.third;
                SomoMainViewModel somoMainViewModel = (SomoMainViewModel) this.fourth;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                SomoMainScreenKt.SomoMainScreen(this.onBack, this.onSearch, firstAction, secondAction, thirdAction, somoMainViewModel, this.enabled, composer, updatedFlags);
                break;
            }
            default: {
                NicknameUiState nicknameUiState = (NicknameUiState) this.first;
                // Order matters: fourth becomes the second argument and second becomes the sixth,
                // mirroring how the mode 2 constructor filled them.
                Function1 firstCallback = (Function1) this.fourth;
                Function1 secondCallback = (Function1) this.second;
                Function0 action = (Function0) this.third;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                OnboardingNicknameScreenKt.OnboardingNicknameContent(nicknameUiState, firstCallback, this.onBack, this.onSearch, this.enabled, secondCallback, action, composer, updatedFlags);
                break;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
