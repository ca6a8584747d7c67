/*
 * Zero-argument callback that runs one WhiteNoiseViewModel action chosen by an integer: 0 reloads
 * with true, 1 turns loading on, and any other value turns loading off. It always returns Unit.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import kotlin.jvm.functions.Function0;

public final class ViewModelActionLambda implements Function0 {
    public final int action;
    public final WhiteNoiseViewModel viewModel;

    public ViewModelActionLambda(WhiteNoiseViewModel viewModel, int action) {
        this.action = action;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.action) {
            case 0:
                this.viewModel.reload(true);
                break;
            case 1:
                this.viewModel.setLoading(true);
                break;
            default:
                this.viewModel.setLoading(false);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
