/*
 * Writes a Boolean derived from the lifecycle's current state into a shared state on every
 * lifecycle event. The event argument itself is ignored, so the value reflects getCurrentState at
 * the time of the call.
 */
package app.chat;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleStateObserver implements LifecycleEventObserver {

    public final int variant;

    public final Lifecycle lifecycle;

    public final MutableState state;

    public LifecycleStateObserver(Lifecycle lifecycle, MutableState state, int variant) {
        this.variant = variant;
        this.lifecycle = lifecycle;
        this.state = state;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        MutableState mutableState;
        Boolean value;
        switch (this.variant) {
            case 0:
                // isAtLeast(STARTED) is true for both STARTED and RESUMED, so a pause that leaves
                // the lifecycle STARTED keeps the value true.
                value = Boolean.valueOf(this.lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED));
                mutableState = this.state;
                break;
            default:
                mutableState = this.state;
                // True only in RESUMED; a paused lifecycle, which is back at STARTED, gives false.
                value = Boolean.valueOf(this.lifecycle.getCurrentState() == Lifecycle.State.RESUMED);
                break;
        }
        mutableState.setValue(value);
    }
}
