/*
 * Builds a new dispose object each time it is invoked, handing it the captured index, timeline
 * item, overlay host, two callbacks and the playing, loading and error states. The argument given
 * to invoke is ignored, so every call gets an object over the same eight values.
 */
package app.emotion.detail;

import androidx.compose.runtime.MutableState;

import app.history.bracelet.MindfulnessTimelineItem;
import mindfulness.MindfulnessOverlayHost;

import com.soltarex.somo.feature.history.ui.screen.TimelineReviewScreenKt$MindfulnessReviewPage$lambda$52$lambda$51$$inlined$onDispose$1;

import kotlin.jvm.functions.Function1;

public final class MindfulnessDisposeFactory implements Function1 {
    public final Function1 onError;
    public final MindfulnessOverlayHost playerState;
    public final Function1 onPrepared;
    public final int index;
    public final MindfulnessTimelineItem timelineState;
    /**
     * These three MutableState holders are passed through as they are, so the dispose object works
     * with the same state instances the caller uses.
     */
    public final MutableState playingState;
    public final MutableState loadingState;
    public final MutableState errorState;

    public MindfulnessDisposeFactory(int index, MindfulnessTimelineItem timelineState,
            MindfulnessOverlayHost playerState, Function1 onPrepared, Function1 onError,
            MutableState playingState, MutableState loadingState, MutableState errorState) {
        this.index = index;
        this.timelineState = timelineState;
        this.playerState = playerState;
        this.onPrepared = onPrepared;
        this.onError = onError;
        this.playingState = playingState;
        this.loadingState = loadingState;
        this.errorState = errorState;
    }

    @Override
    public final Object invoke(Object obj) {
        // A new object is created on each call; nothing is cached between calls.
        return new TimelineReviewScreenKt$MindfulnessReviewPage$lambda$52$lambda$51$$inlined$onDispose$1(this.index, this.timelineState, this.playerState, this.onPrepared, this.onError, this.playingState, this.loadingState, this.errorState);
    }
}
