/*
 * A two-argument callback whose meaning depends on kind. Kind 0 records a video size and refreshes
 * a texture view, kind 1 writes a progress float into player state, and any other kind forwards a
 * text pair to the function currently held in a State.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function2;

public final class StateUpdateAction implements Function2 {
    public final int kind;
    public final Object target;

    public StateUpdateAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object width, Object height) {
        switch (kind) {
            case 0:
                WhiteNoiseVideoTextureView whiteNoiseVideoTextureView = (WhiteNoiseVideoTextureView) target;
                int iIntValue = ((Integer) width).intValue();
                int iIntValue2 = ((Integer) height).intValue();
                whiteNoiseVideoTextureView.videoWidth = iIntValue;
                whiteNoiseVideoTextureView.videoHeight = iIntValue2;
                // Called only after both fields are set, so the refresh sees the new width and
                // height together.
                whiteNoiseVideoTextureView.updatePlaybackState();
                return kotlin.Unit.INSTANCE;
            case 1:
                PlayerUiState playerUiState = (PlayerUiState) target;
                float fFloatValue = ((Float) width).floatValue();
                ((Number) height).floatValue();
                playerUiState.progress.setFloatValue(fFloatValue);
                return kotlin.Unit.INSTANCE;
            default:
                // The function is read from the State each time invoke runs, so the latest value
                // is called rather than one captured at construction.
                State state = (State) target;
                String oldText = (String) width;
                String newText = (String) height;
                ((Function2) state.getValue()).invoke(oldText, newText);
                return kotlin.Unit.INSTANCE;
        }
    }
}
