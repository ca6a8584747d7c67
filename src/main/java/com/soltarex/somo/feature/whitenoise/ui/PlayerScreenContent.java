/*
 * Replays one PlayerScreen call on the captured WhiteNoisePlayerActivity when invoked with a
 * Composer. It passes the captured data, UI state, eight Function0 callbacks, two Function1
 * callbacks, a float and two flag words. The second invoke argument is ignored and Unit is
 * returned, so the object can be invoked repeatedly with identical arguments.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.whitenoise2.WhiteNoisePlayerData;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PlayerScreenContent implements Function2 {
    public final int kind;
    public final WhiteNoisePlayerActivity activity;
    public final WhiteNoisePlayerData data;
    public final WhiteNoisePlayerUiState uiState;
    public final Function0 $noScenesAvailable;
    public final Function0 $showPlaybackControlsForScene;
    public final Function0 $this_registerAppLifecycleHandler;
    public final Function0 $toastMessage;
    public final Function0 $previewImageUrl;
    public final Function0 $onSleepClick;
    public final Function0 $emptyState;
    public final Function1 $onSceneSelected;
    public final Function0 $onViewModeSelected;
    public final float num;
    public final Function1 $onPlay;
    public final int $$changed;
    public final int $$changed1;

    /**
     * kind is the last constructor argument. The seven unnamed Function0 arguments fill the fields
     * from $noScenesAvailable to $emptyState in order, so their call-site order decides which
     * callback PlayerScreen receives in each slot.
     */
    public PlayerScreenContent(WhiteNoisePlayerActivity whiteNoisePlayerActivity, WhiteNoisePlayerData data, WhiteNoisePlayerUiState uiState, Function0 function0, Function0 function02, Function0 function03, Function0 function04, Function0 function05, Function0 function06, Function0 function07, Function1 onSceneSelected, Function0 onViewModeSelected, float num, Function1 onPlay, int changed, int changed1, int kind) {
        this.kind = kind;
        this.activity = whiteNoisePlayerActivity;
        this.data = data;
        this.uiState = uiState;
        this.$noScenesAvailable = function0;
        this.$showPlaybackControlsForScene = function02;
        this.$this_registerAppLifecycleHandler = function03;
        this.$toastMessage = function04;
        this.$previewImageUrl = function05;
        this.$onSleepClick = function06;
        this.$emptyState = function07;
        this.$onSceneSelected = onSceneSelected;
        this.$onViewModeSelected = onViewModeSelected;
        this.num = num;
        this.$onPlay = onPlay;
        this.$$changed = changed;
        this.$$changed1 = changed1;
    }

    @Override
    public final Object invoke(Object dimens, Object p1) {
        Unit result = Unit.INSTANCE;
        // Both branches are identical, so every kind value produces the same PlayerScreen call.
        switch (kind) {
            case 0: {
                Composer composer = (Composer) dimens;
                // Only the first flag word has its lowest bit set; the second goes through
                // updateChangedFlags as stored. Both are recomputed from the fields, so repeated
                // invocations send the same words.
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                int changed1 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed1);
                // Arguments are positional and most callbacks share the Function0 type, so a
                // reorder here compiles silently while routing callbacks to the wrong parameters.
                activity.PlayerScreen(data, uiState, $noScenesAvailable, $showPlaybackControlsForScene, $this_registerAppLifecycleHandler, $toastMessage, $previewImageUrl, $onSleepClick, $emptyState, $onSceneSelected, $onViewModeSelected, num, $onPlay, composer, changed, changed1);
                return result;
            }
            default: {
                Composer composer = (Composer) dimens;
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                int changed1 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed1);
                activity.PlayerScreen(data, uiState, $noScenesAvailable, $showPlaybackControlsForScene, $this_registerAppLifecycleHandler, $toastMessage, $previewImageUrl, $onSleepClick, $emptyState, $onSceneSelected, $onViewModeSelected, num, $onPlay, composer, changed, changed1);
                return result;
            }
        }
    }
}
