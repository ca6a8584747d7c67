/*
 * Keeps WhiteNoiseViewModel.refreshWithRetry's view model, flag, index and attempt count between
 * suspensions and resumes it through invokeSuspend.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class WhiteNoiseViewModelContinuation extends ContinuationImpl {
    public final WhiteNoiseViewModel viewModel;
    public boolean flag;
    public int index;
    public int attempts;
    public int label;
    public Object result;

    public WhiteNoiseViewModelContinuation(WhiteNoiseViewModel whiteNoiseViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = whiteNoiseViewModel;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit in label marks a resumption, and the view model and this object are passed
        // back with false as the flag argument.
        this.label |= 0x80000000;
        return WhiteNoiseViewModel.refreshWithRetry(this.viewModel, false, this);
    }
}
