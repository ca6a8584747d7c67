/*
 * Continuation used while WhiteNoisePlayerViewModel.fetchScene is suspended; on resume it calls
 * fetchScene again with itself, so the call can go on from its saved label.
 */
package com.soltarex.somo.feature.whitenoise.ui;

public final class WhiteNoisePlayerContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String sceneId;
    public Object result;
    public int label;
    public final WhiteNoisePlayerViewModel viewModel;

    public WhiteNoisePlayerContinuation(WhiteNoisePlayerViewModel whiteNoisePlayerViewModel, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = whiteNoisePlayerViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The result is stored before fetchScene is re-entered, so it is already on this object
        // when that call receives it.
        this.result = result;
        // Marks the call as resumed from this continuation.
        this.label |= Integer.MIN_VALUE;
        return WhiteNoisePlayerViewModel.fetchScene(this.viewModel, null, this);
    }
}
