/*
 * A single LifecycleEventObserver class serving three kinds of owner. It releases a video texture
 * view on pause, or sets a player view model's loading flag on start and clears it on stop. For a
 * view model, on resume it starts a load coroutine. The target is stored as Object and cast per
 * kind, so a kind that does not match its target throws ClassCastException when an event arrives.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelKt;

import app.whitenoise2.HomeContent;

public final class WhiteNoiseLifecycleObserver implements LifecycleEventObserver {
    // Selects which observer body runs: 0 video view, 1 player activity, otherwise view model.
    public final int kind;
    public final Object target;

    public WhiteNoiseLifecycleObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        switch (this.kind) {
            case 0: {
                WhiteNoiseVideoTextureView view = (WhiteNoiseVideoTextureView) this.target;
                if (event == Lifecycle.Event.ON_PAUSE) {
                    // release also removes this observer from the lifecycle, so later events no
                    // longer reach it.
                    view.release();
                }
                return;
            }
            case 1: {
                WhiteNoisePlayerActivity activity = (WhiteNoisePlayerActivity) this.target;
                switch (event) {
                    case ON_START:
                        activity.getViewModel().setLoading(true);
                        break;
                    case ON_STOP:
                        activity.getViewModel().setLoading(false);
                        break;
                    default:
                        break;
                }
                return;
            }
            default: {
                WhiteNoiseViewModel viewModel = (WhiteNoiseViewModel) this.target;
                if (event == Lifecycle.Event.ON_RESUME && !viewModel.handleUnavailable()
                        && ((WhiteNoiseUiState) viewModel.state.getValue()).loadState instanceof HomeContent
                        && !viewModel.isPaused) {
                    // Setting isPaused before the launch makes this check fail on later resumes,
                    // so only one coroutine starts while the flag stays true.
                    viewModel.isPaused = true;
                    // The launch uses the default context and start mode in the view model's
                    // scope, so the coroutine is cancelled when the view model is cleared.
                    kotlinx.coroutines.BuildersKt.launch$default(ViewModelKt.getViewModelScope(viewModel), null, null,
                            new WhiteNoiseLoadCoroutine(viewModel, null, 1), 3, null);
                }
                return;
            }
        }
    }
}
