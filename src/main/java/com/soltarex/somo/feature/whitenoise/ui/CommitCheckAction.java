package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.animation.core.Animatable;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class CommitCheckAction implements Function0 {
    public final boolean isPlaying;
    public final boolean isReady;
    public final boolean isRestoreState;
    public final DragState phase;
    public final Animatable progress;
    public final int threshold;
    public final MutableState pendingToken;
    public final long token;

    public CommitCheckAction(boolean z, boolean z2, boolean z3, DragState dragState, Animatable animatable, int i, MutableState mutableState, long j) {
        this.isPlaying = z;
        this.isReady = z2;
        this.isRestoreState = z3;
        this.phase = dragState;
        this.progress = animatable;
        this.threshold = i;
        this.pendingToken = mutableState;
        this.token = j;
    }

    /**
     * True only while playing, ready, not restoring and in the COMMITTED phase. Then progress must
     * reach the int threshold (for example 100 needs at least 100.0), or the pending token must
     * equal this token. A null pending token gives false.
     */
    @Override
    public final Object invoke() {
        boolean z = false;
        if (this.isPlaying && this.isReady && !this.isRestoreState && this.phase == DragState.COMMITTED) {
            if (((Number) this.progress.getValue()).floatValue() >= this.threshold) {
                z = true;
            } else {
                Long value = (Long) this.pendingToken.getValue();
                z = value != null && value.longValue() == this.token;
            }
        }
        return Boolean.valueOf(z);
    }
}
