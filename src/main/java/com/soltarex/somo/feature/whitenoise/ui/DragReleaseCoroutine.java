/*
 * Takes a CoroutineScope and a float, decides whether the release commits, and launches
 * BubbleVisibilityAnimator to finish the motion. invoke builds a fresh instance that holds the
 * float as dragDelta and runs invokeSuspend at once. The body never suspends, so all work is done
 * before invoke returns. It shares PlayerUiState with the mode 0 drag handler: setting holding to
 * true makes that handler ignore drags, and releaseJob keeps the launched job.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.animation.core.CubicBezierEasing;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.unit.Density;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function3;
import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

public final class DragReleaseCoroutine extends SuspendLambda implements Function3 {
    /**
     * Set by invoke before invokeSuspend runs. It holds a pixel value and is converted to dp only
     * for the fling test.
     */
    public float dragDelta;
    public final Density density;
    public final float isCompleted;
    public final int isForeground;
    public final State offsetState;
    public final CoroutineScope scope;
    public final State stateHolder;
    public final PlayerUiState isLoading;

    public DragReleaseCoroutine(State state, PlayerUiState playerUiState, Density density, CoroutineScope coroutineScope, float f, int i, State state2, Continuation continuation) {
        super(3, continuation);
        this.stateHolder = state;
        this.isLoading = playerUiState;
        this.density = density;
        this.scope = coroutineScope;
        this.isCompleted = f;
        this.isForeground = i;
        this.offsetState = state2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        float floatValue = ((Number) obj2).floatValue();
        // A new instance per call keeps dragDelta separate for each release, while the captured
        // fields are shared.
        DragReleaseCoroutine dragReleaseCoroutine = new DragReleaseCoroutine(this.stateHolder, this.isLoading, this.density, this.scope, this.isCompleted, this.isForeground, this.offsetState, (Continuation) obj3);
        dragReleaseCoroutine.dragDelta = floatValue;
        Unit unit = Unit.INSTANCE;
        dragReleaseCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed result before any state is read.
        kotlin.ResultKt.throwOnFailure(obj);
        float floatValue = this.dragDelta;
        // Nothing happens unless stateHolder is true, the player is playing, and no earlier
        // release is still holding.
        if (((Boolean) this.stateHolder.getValue()).booleanValue()) {
            PlayerUiState playerUiState = this.isLoading;
            boolean isPlaying = playerUiState.isPlaying();
            MutableFloatState progress = playerUiState.progress;
            MutableState holding = playerUiState.holding;
            if (isPlaying && !((Boolean) holding.getValue()).booleanValue()) {
                boolean shouldCommit;
                // With zero progress, the release never commits, whatever the velocity.
                if (progress.getFloatValue() > 0.0f) {
                    float offset = progress.getFloatValue();
                    // The value is negated, so 700 px at density 1 becomes -700 dp, which passes
                    // the -650 fling test.
                    float velocityDp = -this.density.toDp_u2uoSUM_2(floatValue);
                    CubicBezierEasing easing = WhiteNoiseScreenKt.easing;
                    // Commit when dragged far enough or flung fast enough
                    shouldCommit = offset >= 48.0f || velocityDp <= -650.0f;
                } else {
                    shouldCommit = false;
                }
                // holding is set before the launch, so drags that arrive while the animator runs
                // are ignored.
                holding.setValue(true);
                // The animator receives the commit decision, isCompleted, isForeground and both
                // states. The job is stored on the shared UI state.
                playerUiState.releaseJob = BuildersKt.launch$default(this.scope, null, null, new BubbleVisibilityAnimator(playerUiState, shouldCommit, this.isCompleted, this.isForeground, this.stateHolder, this.offsetState, null), 3, null);
            }
        }
        return Unit.INSTANCE;
    }
}
