/*
 * Click handler for the white noise player activity, with two behaviours chosen by kind. Kind 0
 * clears the guide job, rewrites the chrome part of the UI state and opens the conversation with
 * false. Any other kind opens it with true and then may consume the companion report.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import refs.BoundFunctionReference;

public final class WhiteNoisePlayerCallback implements Function0 {
    public final int kind;
    public final WhiteNoisePlayerActivity activity;

    public WhiteNoisePlayerCallback(WhiteNoisePlayerActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        WhiteNoisePlayerActivity activity = this.activity;
        switch (kind) {
            case 0:
                {
                    WhiteNoisePlayerViewModel viewModel = activity.getViewModel();
                    kotlinx.coroutines.Job guideJob = viewModel.guideJob;
                    // With no guide job there is nothing to act on, but the reference is cleared
                    // either way.
                    if (guideJob != null) {
                        guideJob.a(null);
                    }
                    viewModel.guideJob = null;
                    kotlinx.coroutines.flow.MutableStateFlow uiState = viewModel.uiState;
                    Object value;
                    PlayerState playerState;
                    // Retries until the state update is applied atomically
                    do {
                        // The state is re-read on each attempt, so the copy is built from the
                        // latest value rather than a stale one.
                        value = uiState.getValue();
                        playerState = (PlayerState) value;
                    } while (!uiState.i(value,
                            PlayerState.copy(playerState, null, false, false, false, 0, null, null, null, null, false,
                            WhiteNoiseChromeState.copy(playerState.chrome, null, 5), null, null, false, 0L, null, 64511)));
                    // Its boolean result is ignored here, unlike in the other branch.
                    WhiteNoisePlayerActivity.openConversation(activity, false);
                    return unit;
                }
            default:
                {
                    WhiteNoisePlayerViewModel viewModel = activity.getViewModel();
                    // Bound to this view model instance; it is built on every click, even when it
                    // is not invoked.
                    BoundFunctionReference consumeReport = new BoundFunctionReference(0, viewModel,
                            WhiteNoisePlayerViewModel.class, "consumeCompanionReport", "consumeCompanionReport()V", 0, 15);
                    // The report is consumed only once the conversation was opened
                    if (WhiteNoisePlayerActivity.openConversation(activity, true)) {
                        consumeReport.invoke();
                    }
                    return unit;
                }
        }
    }
}
