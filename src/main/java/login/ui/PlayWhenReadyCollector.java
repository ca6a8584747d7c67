/*
 * Coroutine body that sets the ExoPlayer's playWhenReady. Playback is allowed only when the
 * captured shouldPlay flag is true and the loading, controls and paused states are all false.
 * create copies the captured values into a fresh instance for each run, invoke runs that copy
 * once, and invokeSuspend reads the states at that moment. The body has no suspension point, so it
 * completes within the call that starts it.
 */
package login.ui;

import androidx.compose.runtime.MutableState;
import androidx.media3.exoplayer.ExoPlayer;

import kotlin.jvm.functions.Function2;

public final class PlayWhenReadyCollector extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation, Object> {
    public final ExoPlayer $exoPlayer;
    public final androidx.compose.runtime.MutableState<java.lang.Boolean> $isPaused$delegate;
    public final MutableState<Boolean> $showControls$delegate;
    public final MutableState<Boolean> $showLoading$delegate;
    public final boolean $shouldPlay;

    public PlayWhenReadyCollector(ExoPlayer exoPlayer, boolean shouldPlay, 
            MutableState<Boolean> showLoading$delegate,
            MutableState<Boolean> showControls$delegate,
            MutableState<Boolean> isPaused$delegate,
            kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$exoPlayer = exoPlayer;
        this.$shouldPlay = shouldPlay;
        this.$showLoading$delegate = showLoading$delegate;
        this.$showControls$delegate = showControls$delegate;
        this.$isPaused$delegate = isPaused$delegate;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        // The scope argument is ignored; each run gets a new instance tied to the given
        // continuation.
        return new PlayWhenReadyCollector(this.$exoPlayer, this.$shouldPlay, this.$showLoading$delegate, this.$showControls$delegate, this.$isPaused$delegate, continuation);
    }

    @Override
    public final Object invoke(kotlinx.coroutines.CoroutineScope coroutineScope, kotlin.coroutines.Continuation continuation) {
        PlayWhenReadyCollector playWhenReadyCollector = (PlayWhenReadyCollector) create(coroutineScope, continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // The result of invokeSuspend is dropped and Unit returned; this works because the body
        // never suspends.
        playWhenReadyCollector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure passed in as the resume value is rethrown before any state is read.
        kotlin.ResultKt.throwOnFailure(obj);
        // For example, shouldPlay true with loading false, controls true and paused false gives
        // false, so showing controls stops playback.
        boolean shouldPlay = this.$shouldPlay && !this.$showLoading$delegate.getValue().booleanValue() && !this.$showControls$delegate.getValue().booleanValue() && !this.$isPaused$delegate.getValue().booleanValue();
        this.$exoPlayer.setPlayWhenReady(shouldPlay);
        return kotlin.Unit.INSTANCE;
    }
}
