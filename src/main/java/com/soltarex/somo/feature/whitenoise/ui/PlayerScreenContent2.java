/*
 * Composable body for the white noise player screen, run by Compose with a composer and change
 * flags. It draws the background from the loaded player data or from the placeholder. It then
 * shows error content, the full player with its callbacks, or nothing. Next it overlays the
 * loading screen while loading or while the fade is unfinished, and ends with the toast host. The
 * ui state, the fade and the sheet visibility are State objects read during each run, so Compose
 * reruns this body when they change, and every callback is remembered in a fixed slot order.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.activity.OnBackPressedDispatcher;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.GraphicsLayerModifierKt;

import com.soltarex.somo.UiCallbackDispatcher;
import com.soltarex.somo.basework.common.ui.toast.SomoToastHostKt;
import com.soltarex.somo.basework.common.ui.toast.SomoToastState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.reminder.ExternalEntryAction;
import app.whitenoise2.WhiteNoisePlayerData;

public final class PlayerScreenContent2 implements Function2 {
    public final WhiteNoisePlayerActivity $activity;
    /**
     * Fade progress, read both in composition and inside the loading screen's graphics layer; the
     * overlay's alpha is one minus this value.
     */
    public final State<Number> $fadeAlpha;
    /**
     * Fixed when the lambda is built; while true, the loading screen is shown whatever the ui
     * state says.
     */
    public final boolean $loading;
    /**
     * Fallback title, subtitle and background used while the ui state has no player data yet.
     */
    public final WhiteNoisePlayerLoadingData $placeholder;
    /**
     * Read to tell the loading screen whether the sheet is visible, and handed to the remembered
     * BoundsVisibilityHandler.
     */
    public final MutableState<Boolean> $sheetVisible;
    public final SomoToastState $toastState;
    public final State<WhiteNoisePlayerUiState> $uiState$delegate;

    public PlayerScreenContent2(
            WhiteNoisePlayerActivity whiteNoisePlayerActivity,
            WhiteNoisePlayerLoadingData whiteNoisePlayerLoadingData,
            boolean loading,
            State fadeAlpha,
            SomoToastState somoToastState,
            State uiState,
            MutableState sheetVisible) {
        this.$activity = whiteNoisePlayerActivity;
        this.$placeholder = whiteNoisePlayerLoadingData;
        this.$loading = loading;
        this.$fadeAlpha = fadeAlpha;
        this.$toastState = somoToastState;
        this.$uiState$delegate = uiState;
        this.$sheetVisible = sheetVisible;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int intValue = ((Number) changedArg).intValue();
        // When the low two bits equal 2 and the composer allows skipping, the body is skipped and
        // its earlier output is kept. Flags 6 (low bits 2) can skip, while flags 7 (low bits 3)
        // always run the body.
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Tracing is opened only when a trace is active, and it is closed by the matching
            // check at the end of the body.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-579059178, intValue, -1, "com.soltarex.somo.feature.whitenoise.ui.WhiteNoisePlayerActivity.onCreate.<anonymous>.<anonymous> (WhiteNoisePlayerActivity.kt:108)");
            }
            State<WhiteNoisePlayerUiState> state = this.$uiState$delegate;
            WhiteNoisePlayerData whiteNoisePlayerData = state.getValue().playerData;
            WhiteNoisePlayerLoadingData whiteNoisePlayerLoadingData = this.$placeholder;
            // While playerData is null the placeholder's URL is used, so a background shows before
            // the scene loads.
            String str = whiteNoisePlayerData != null ? whiteNoisePlayerData.backgroundImageUrl : whiteNoisePlayerLoadingData.backgroundUrl;
            WhiteNoisePlayerActivity whiteNoisePlayerActivity = this.$activity;
            whiteNoisePlayerActivity.BackgroundImage(str, composer, 0);
            // An error wins over loaded data: if both errorMessage and playerData are set, only
            // the error content is shown.
            if (state.getValue().errorMessage != null) {
                // Each branch opens its own replace group with a distinct key, so Compose does not
                // reuse one branch's slots for another when the state switches between them.
                composer.startReplaceGroup(1869888647);
                whiteNoisePlayerActivity.ErrorContent(composer, 0);
                composer.endReplaceGroup();
            } else if (state.getValue().playerData != null) {
                composer.startReplaceGroup(1869892177);
                WhiteNoisePlayerData whiteNoisePlayerData2 = state.getValue().playerData;
                WhiteNoisePlayerUiState uiState = state.getValue();
                OnBackPressedDispatcher onBackPressedDispatcher = whiteNoisePlayerActivity.getOnBackPressedDispatcher();
                // Remember pattern used for each callback below. The stored object is rebuilt only
                // when the keyed instance differs from last time or the slot is empty, so
                // PlayerContent gets the same callback object across recompositions. Slots are
                // matched by position, so these blocks must keep their order.
                composer.startReplaceGroup(5004770);
                boolean changedInstance = composer.changedInstance(onBackPressedDispatcher);
                Object rememberedValue = composer.rememberedValue();
                if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                    // Bound reference that calls the activity dispatcher's onBackPressed() when
                    // invoked.
                    rememberedValue = new ExternalEntryAction(0, onBackPressedDispatcher, OnBackPressedDispatcher.class, "onBackPressed", "onBackPressed()V", 0, 12);
                    composer.updateRememberedValue(rememberedValue);
                }
                Function0 onBack = (Function0) ((kotlin.reflect.KFunction) rememberedValue);
                composer.endReplaceGroup();
                composer.startReplaceGroup(5004770);
                boolean changedInstance2 = composer.changedInstance(whiteNoisePlayerActivity);
                Object rememberedValue2 = composer.rememberedValue();
                if (changedInstance2 || rememberedValue2 == Composer.Companion.getEmpty()) {
                    // Keyed on the activity; modes 0 and 1 give the two activity actions passed to
                    // PlayerContent.
                    rememberedValue2 = new ActivityActionLambda(whiteNoisePlayerActivity, 0);
                    composer.updateRememberedValue(rememberedValue2);
                }
                Function0 firstActivityAction = (Function0) rememberedValue2;
                composer.endReplaceGroup();
                composer.startReplaceGroup(5004770);
                boolean changedInstance3 = composer.changedInstance(whiteNoisePlayerActivity);
                Object rememberedValue3 = composer.rememberedValue();
                if (changedInstance3 || rememberedValue3 == Composer.Companion.getEmpty()) {
                    rememberedValue3 = new ActivityActionLambda(whiteNoisePlayerActivity, 1);
                    composer.updateRememberedValue(rememberedValue3);
                }
                Function0 secondActivityAction = (Function0) rememberedValue3;
                composer.endReplaceGroup();
                // The view model is fetched before each block and used as both key and receiver,
                // so a different view model instance replaces the old binding.
                WhiteNoisePlayerViewModel viewModel = whiteNoisePlayerActivity.getViewModel();
                composer.startReplaceGroup(5004770);
                boolean changedInstance4 = composer.changedInstance(viewModel);
                Object rememberedValue4 = composer.rememberedValue();
                if (changedInstance4 || rememberedValue4 == Composer.Companion.getEmpty()) {
                    // The strings give the bound method's name and its JVM signature; here
                    // stopAndShowReport takes no arguments.
                    rememberedValue4 = new ExternalEntryAction(0, viewModel, WhiteNoisePlayerViewModel.class, "stopAndShowReport", "stopAndShowReport()V", 0, 16);
                    composer.updateRememberedValue(rememberedValue4);
                }
                Function0 onStopAndShowReport = (Function0) ((kotlin.reflect.KFunction) rememberedValue4);
                composer.endReplaceGroup();
                WhiteNoisePlayerViewModel viewModel2 = whiteNoisePlayerActivity.getViewModel();
                composer.startReplaceGroup(5004770);
                boolean changedInstance5 = composer.changedInstance(viewModel2);
                Object rememberedValue5 = composer.rememberedValue();
                if (changedInstance5 || rememberedValue5 == Composer.Companion.getEmpty()) {
                    rememberedValue5 = new ExternalEntryAction(0, viewModel2, WhiteNoisePlayerViewModel.class, "togglePlayback", "togglePlayback()V", 0, 17);
                    composer.updateRememberedValue(rememberedValue5);
                }
                Function0 onTogglePlayback = (Function0) ((kotlin.reflect.KFunction) rememberedValue5);
                composer.endReplaceGroup();
                WhiteNoisePlayerViewModel viewModel3 = whiteNoisePlayerActivity.getViewModel();
                composer.startReplaceGroup(5004770);
                boolean changedInstance6 = composer.changedInstance(viewModel3);
                Object rememberedValue6 = composer.rememberedValue();
                if (changedInstance6 || rememberedValue6 == Composer.Companion.getEmpty()) {
                    rememberedValue6 = new ExternalEntryAction(0, viewModel3, WhiteNoisePlayerViewModel.class, "openTimerSheet", "openTimerSheet()V", 0, 18);
                    composer.updateRememberedValue(rememberedValue6);
                }
                Function0 onOpenTimerSheet = (Function0) ((kotlin.reflect.KFunction) rememberedValue6);
                composer.endReplaceGroup();
                WhiteNoisePlayerViewModel viewModel4 = whiteNoisePlayerActivity.getViewModel();
                composer.startReplaceGroup(5004770);
                boolean changedInstance7 = composer.changedInstance(viewModel4);
                Object rememberedValue7 = composer.rememberedValue();
                if (changedInstance7 || rememberedValue7 == Composer.Companion.getEmpty()) {
                    rememberedValue7 = new ExternalEntryAction(0, viewModel4, WhiteNoisePlayerViewModel.class, "closeTimerSheet", "closeTimerSheet()V", 0, 19);
                    composer.updateRememberedValue(rememberedValue7);
                }
                Function0 onCloseTimerSheet = (Function0) ((kotlin.reflect.KFunction) rememberedValue7);
                composer.endReplaceGroup();
                WhiteNoisePlayerViewModel viewModel5 = whiteNoisePlayerActivity.getViewModel();
                composer.startReplaceGroup(5004770);
                boolean changedInstance8 = composer.changedInstance(viewModel5);
                Object rememberedValue8 = composer.rememberedValue();
                if (changedInstance8 || rememberedValue8 == Composer.Companion.getEmpty()) {
                    // selectTimerMinutes takes an int, so this binding is built with arity 1 and
                    // cast to Function1 instead of Function0.
                    rememberedValue8 = new UiCallbackDispatcher(1, viewModel5, WhiteNoisePlayerViewModel.class, "selectTimerMinutes", "selectTimerMinutes(I)V", 0, 6);
                    composer.updateRememberedValue(rememberedValue8);
                }
                Function1 onSelectTimerMinutes = (Function1) ((kotlin.reflect.KFunction) rememberedValue8);
                composer.endReplaceGroup();
                WhiteNoisePlayerViewModel viewModel6 = whiteNoisePlayerActivity.getViewModel();
                composer.startReplaceGroup(5004770);
                boolean changedInstance9 = composer.changedInstance(viewModel6);
                Object rememberedValue9 = composer.rememberedValue();
                if (changedInstance9 || rememberedValue9 == Composer.Companion.getEmpty()) {
                    rememberedValue9 = new ExternalEntryAction(0, viewModel6, WhiteNoisePlayerViewModel.class, "startTimer", "startTimer()V", 0, 20);
                    composer.updateRememberedValue(rememberedValue9);
                }
                Function0 onStartTimer = (Function0) ((kotlin.reflect.KFunction) rememberedValue9);
                composer.endReplaceGroup();
                // Reading the fade here subscribes this body to it, so each fade step reruns the
                // composition and passes the new value to PlayerContent.
                float floatValue = this.$fadeAlpha.getValue().floatValue();
                composer.startReplaceGroup(5004770);
                Object rememberedValue10 = composer.rememberedValue();
                // Remembered without a key, so it is created once and keeps the first sheet
                // visibility state it captured.
                if (rememberedValue10 == Composer.Companion.getEmpty()) {
                    rememberedValue10 = new BoundsVisibilityHandler(this.$sheetVisible, 2);
                    composer.updateRememberedValue(rememberedValue10);
                }
                composer.endReplaceGroup();
                // Arguments follow PlayerContent's parameter order; swapping two Function0
                // callbacks would still compile but wire the wrong actions.
                whiteNoisePlayerActivity.PlayerContent(whiteNoisePlayerData2, uiState, onBack, firstActivityAction, secondActivityAction, onStopAndShowReport, onTogglePlayback, onOpenTimerSheet, onCloseTimerSheet, onSelectTimerMinutes, onStartTimer, floatValue, (Function1) rememberedValue10, composer, 0, 384);
                composer.endReplaceGroup();
            } else {
                // The empty branch still opens a group, so each of the three outcomes has its own
                // group key.
                composer.startReplaceGroup(2133418028);
                composer.endReplaceGroup();
            }
            // This group is opened whether or not the overlay is shown, which keeps the slot
            // layout stable when the overlay appears or goes away.
            composer.startReplaceGroup(1869940138);
            // Worked cases for the check below: loading true shows the overlay. Loading false,
            // idle ready and fade 0.4 shows it at alpha 0.6. A fade that reaches 1.0 removes it,
            // and so does not idle ready while not loading.
            State<WhiteNoisePlayerUiState> state2 = this.$uiState$delegate;
            // The loading screen stays on top until it has fully faded out.
            if (this.$loading || (state2.getValue().isIdleReady() && this.$fadeAlpha.getValue().floatValue() < 1.0f)) {
                WhiteNoisePlayerData whiteNoisePlayerData3 = state2.getValue().playerData;
                // Once player data exists, the overlay shows that scene's title, background and
                // subtitle instead of the placeholder.
                WhiteNoisePlayerLoadingData loadingData = whiteNoisePlayerData3 == null ? this.$placeholder : new WhiteNoisePlayerLoadingData(whiteNoisePlayerData3.title, whiteNoisePlayerData3.backgroundImageUrl, whiteNoisePlayerData3.subtitle);
                OnBackPressedDispatcher onBackPressedDispatcher2 = whiteNoisePlayerActivity.getOnBackPressedDispatcher();
                composer.startReplaceGroup(5004770);
                boolean changedInstance10 = composer.changedInstance(onBackPressedDispatcher2);
                Object rememberedValue11 = composer.rememberedValue();
                if (changedInstance10 || rememberedValue11 == Composer.Companion.getEmpty()) {
                    // A separate back binding in its own slot; it is not shared with the one in
                    // the player branch because the two sit in different groups.
                    rememberedValue11 = new ExternalEntryAction(0, onBackPressedDispatcher2, OnBackPressedDispatcher.class, "onBackPressed", "onBackPressed()V", 0, 13);
                    composer.updateRememberedValue(rememberedValue11);
                }
                Function0 onLoadingBack = (Function0) ((kotlin.reflect.KFunction) rememberedValue11);
                composer.endReplaceGroup();
                boolean booleanValue = this.$sheetVisible.getValue().booleanValue();
                Modifier.Companion companion = Modifier.Companion;
                State<Number> state3 = this.$fadeAlpha;
                composer.startReplaceGroup(5004770);
                // Keyed on the State object itself, not on its value, so the layer block is kept
                // while the fade changes and is rebuilt only if a different State is passed.
                boolean changed = composer.changed(state3);
                Object rememberedValue12 = composer.rememberedValue();
                if (changed || rememberedValue12 == Composer.Companion.getEmpty()) {
                    // Mode 0 reads the fade inside the graphics layer on each call and sets alpha
                    // to one minus it, so the overlay fades out as the fade rises to 1.
                    rememberedValue12 = new AlphaFadeLambda(state3, 0);
                    composer.updateRememberedValue(rememberedValue12);
                }
                composer.endReplaceGroup();
                WhiteNoisePlayerViewModel viewModel7 = whiteNoisePlayerActivity.getViewModel();
                composer.startReplaceGroup(5004770);
                boolean changedInstance11 = composer.changedInstance(viewModel7);
                Object rememberedValue13 = composer.rememberedValue();
                if (changedInstance11 || rememberedValue13 == Composer.Companion.getEmpty()) {
                    // Bound to the view model's completeLoading and handed to the loading screen
                    // as its completion callback.
                    rememberedValue13 = new ExternalEntryAction(0, viewModel7, WhiteNoisePlayerViewModel.class, "completeLoading", "completeLoading()V", 0, 14);
                    composer.updateRememberedValue(rememberedValue13);
                }
                composer.endReplaceGroup();
                WhiteNoisePlayerLoadingUi.WhiteNoisePlayerLoadingScreen(loadingData, onLoadingBack, GraphicsLayerModifierKt.graphicsLayer(companion, (Function1) rememberedValue12), booleanValue, false, (Function0) ((kotlin.reflect.KFunction) rememberedValue13), composer, 24576);
            }
            composer.endReplaceGroup();
            // The toast host is emitted after the background, the content and the overlay on every
            // run that is not skipped.
            SomoToastHostKt.SomoToastHost(this.$toastState, composer, SomoToastState.$stable, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        // Returns Unit whether the body ran or was skipped.
        return kotlin.Unit.INSTANCE;
    }
}
