/*
 * Answers whether a drag counts as committed. Every flag must pass and the phase must be
 * COMMITTED; after that, either the animated progress must have reached threshold or the pending
 * token must equal this action's token.
 */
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

    public CommitCheckAction(boolean isPlaying, boolean isReady, boolean isRestoreState, DragState phase, Animatable progress, int threshold, MutableState pendingToken, long token) {
        this.isPlaying = isPlaying;
        this.isReady = isReady;
        this.isRestoreState = isRestoreState;
        this.phase = phase;
        this.progress = progress;
        this.threshold = threshold;
        this.pendingToken = pendingToken;
        this.token = token;
    }

    @Override
    public final Object invoke() {
        boolean committed = false;
        // If any gate fails, the result is false without reading progress or the pending token.
        if (this.isPlaying && this.isReady && !this.isRestoreState && this.phase == DragState.COMMITTED) {
            if (((Number) this.progress.getValue()).floatValue() >= this.threshold) {
                committed = true;
            } else {
                Long value = (Long) this.pendingToken.getValue();
                // A null pending token never matches. Tokens are compared as long values, so an
                // equal token held in a different Long object still counts.
                committed = value != null && value.longValue() == this.token;
            }
        }
        return Boolean.valueOf(committed);
    }
}
