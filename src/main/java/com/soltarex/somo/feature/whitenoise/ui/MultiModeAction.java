/*
 * Zero-argument action with two modes fixed by the constructor. Mode 0 computes a float offset
 * from Compose states. While playing, it uses the parallax offset derived from playback progress;
 * otherwise it picks the settled value, the animated value or a scroll-derived offset, depending
 * on drag phase and on how the pending and current values compare. Mode 1 sets a loading flag,
 * clears the latest text and launches SubmitListsTask in the given scope. That task receives four
 * lists, a context, toast state, a counter and the same two MutableStates.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import android.content.Context;

import androidx.compose.animation.core.Animatable;
import androidx.compose.runtime.FloatState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import com.soltarex.somo.basework.common.ui.toast.SomoToastState;

import java.util.List;

import kotlin.jvm.functions.Function0;

import tasks.SubmitListsTask;

public final class MultiModeAction implements Function0 {
    public final int variant;
    /**
     * Each Object field holds a State in mode 0 and a List, Context, SomoToastState or
     * MutableIntState in mode 1; invoke casts them according to the mode.
     */
    public final Object owner;
    public final Object extent;
    public final Object settled;
    /**
     * In mode 0 a nullable Long compared with the current value; in mode 1 the loading flag set to
     * true before the task launches.
     */
    public final MutableState pending;
    public final Object current;
    public final Object phase;
    public final Object flag;
    /**
     * In mode 0 a Pair of the last recorded DragState and value; in mode 1 text reset to an empty
     * string before the task launches.
     */
    public final MutableState latest;
    public final Object holder;
    public final Object animation;

    public MultiModeAction(PlayerUiState owner, State extent, State settled, MutableState pending, State current, State phase, State flag, MutableState latest, State holder, Animatable animation) {
        this.variant = 0;
        this.owner = owner;
        this.extent = extent;
        this.settled = settled;
        this.pending = pending;
        this.current = current;
        this.phase = phase;
        this.flag = flag;
        this.latest = latest;
        this.holder = holder;
        this.animation = animation;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                PlayerUiState playerUiState = (PlayerUiState) this.owner;
                State extentState = (State) this.extent;
                State settledState = (State) this.settled;
                State currentState = (State) this.current;
                State phaseState = (State) this.phase;
                State flagState = (State) this.flag;
                State holderState = (State) this.holder;
                Animatable animatable = (Animatable) this.animation;
                float offset;
                if (playerUiState.isPlaying()) {
                    offset = WhiteNoiseScreenKt.parallaxOffset(playerUiState.progress.getFloatValue(), ((Number) extentState.getValue()).floatValue(), ((Number) settledState.getValue()).floatValue());
                } else {
                    Long pendingValue = (Long) this.pending.getValue();
                    long currentValue = ((Number) currentState.getValue()).longValue();
                    // The settled value is used only when pending is non-null and equals current,
                    // the phase is COMMITTED and the flag state is true; if any of these fails,
                    // the drag logic below decides.
                    if (pendingValue == null || pendingValue.longValue() != currentValue || phaseState.getValue() != DragState.COMMITTED || !(Boolean) flagState.getValue()) {
                        DragState dragState = (DragState) phaseState.getValue();
                        MutableState latestState = this.latest;
                        DragState lastDragState = (DragState) ((kotlin.Pair) latestState.getValue()).getFirst();
                        long currentValue2 = ((Number) currentState.getValue()).longValue();
                        long lastValue = ((Number) ((kotlin.Pair) latestState.getValue()).getSecond()).longValue();
                        float scrollOffset = WhiteNoiseScreenKt.scrollOffset(((FloatState) holderState.getValue()).getFloatValue(), ((Number) extentState.getValue()).floatValue());
                        float animatedValue = ((Number) animatable.getValue()).floatValue();
                        // The animated value is kept when not dragging and both the phase and the
                        // value match the recorded pair. For example, phase COMMITTED with current
                        // 7 and a recorded pair of COMMITTED and 7 yields the animatable's value,
                        // while DRAGGING or a changed value yields the scroll offset.
                        offset = dragState != DragState.DRAGGING && dragState == lastDragState && currentValue2 == lastValue ? animatedValue : scrollOffset;
                    } else {
                        offset = ((Number) settledState.getValue()).floatValue();
                    }
                }
                return offset;
            }
            default: {
                kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) this.owner;
                List extentItems = (List) this.extent;
                List settledItems = (List) this.settled;
                List currentItems = (List) this.current;
                List phaseItems = (List) this.phase;
                Context context = (Context) this.flag;
                SomoToastState toastState = (SomoToastState) this.holder;
                MutableIntState counter = (MutableIntState) this.animation;
                Boolean loading = Boolean.TRUE;
                MutableState pendingState = this.pending;
                // The loading flag and the cleared text are set synchronously before launch, so
                // they already hold their new values when the coroutine starts.
                pendingState.setValue(loading);
                MutableState latestState = this.latest;
                latestState.setValue("");
                kotlinx.coroutines.BuildersKt.launch$default(scope, null, null, new SubmitListsTask(extentItems, settledItems, currentItems, phaseItems, context, toastState, counter, latestState, pendingState, null), 3, null);
                return kotlin.Unit.INSTANCE;
            }
        }
    }

    /**
     * Mode 1 constructor: it stores the scope, the two MutableStates, the four lists, the context,
     * the toast state and the counter under the general field names that mode 0 also uses.
     */
    public MultiModeAction(kotlinx.coroutines.CoroutineScope owner, MutableState pending, MutableState latest, List extent, List settled, List current, List phase, Context flag, SomoToastState holder, MutableIntState animation) {
        this.variant = 1;
        this.owner = owner;
        this.pending = pending;
        this.latest = latest;
        this.extent = extent;
        this.settled = settled;
        this.current = current;
        this.phase = phase;
        this.flag = flag;
        this.holder = holder;
        this.animation = animation;
    }
}
