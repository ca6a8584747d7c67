/*
 * Reacts to lifecycle events for one of two uses chosen by kind, with first and second holding
 * that use's objects. Kind 0 (FlagStates and a nav controller) sends the screen to the home route
 * once when the app is left while the enabled flag is set. Kind 1 (an ExoPlayer and a long state)
 * saves the playback position and pauses on pause or stop. Any other kind does nothing.
 */
package app.login.reference;

import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.navigation.NavController;
import androidx.navigation.NavHostController;

import com.soltarex.somo.basework.common.onboarding.NicknameMotionDiagnostics;
import com.soltarex.somo.feature.settings2.CaseDispatcher;

public final class ScreenLifecycleObserver implements LifecycleEventObserver {
    public final int kind;
    public final Object first;
    public final Object second;

    public ScreenLifecycleObserver(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        switch (this.kind) {
            case 0:
                // Kind 0 needs first to be FlagStates and second a nav controller; any other order
                // fails here with a ClassCastException.
                FlagStates flagStates = (FlagStates) this.first;
                final NavController navController = (NavHostController) this.second;
                State<Boolean> enabledState = flagStates.getEnabled();
                final MutableState<Boolean> expanded = flagStates.getExpanded();
                final MutableState<Boolean> enabled = flagStates.getEnabled();
                final MutableState<Boolean> selected = flagStates.getSelected();
                // Nothing happens unless enabled is true. Example: with enabled true, ON_PAUSE
                // sets selected. A later ON_RESUME sees selected, clears enabled and selected,
                // sets expanded, logs ON_RESUME and navigates home. Enabled is now false, so later
                // events are ignored and navigation happens once.
                if (enabledState.getValue().booleanValue()) {
                    switch (event) {
                        case ON_PAUSE:
                            selected.setValue(Boolean.TRUE);
                            return;
                        // A stop navigates at once, whether or not a pause set selected first.
                        case ON_STOP:
                            enabled.setValue(Boolean.FALSE);
                            selected.setValue(Boolean.FALSE);
                            expanded.setValue(Boolean.TRUE);
                            break;
                        case ON_RESUME:
                            if (selected.getValue().booleanValue()) {
                                enabled.setValue(Boolean.FALSE);
                                selected.setValue(Boolean.FALSE);
                                expanded.setValue(Boolean.TRUE);
                                break;
                            }
                            return;
                        default:
                            return;
                    }
                    // Only the ON_STOP path and the ON_RESUME-after-pause path get here, and the
                    // event name is recorded before navigating.
                    NicknameMotionDiagnostics.INSTANCE.record("source_home_navigation", event.name());
                    navController.navigate("home", (kotlin.jvm.functions.Function1) new CaseDispatcher(17));
                    return;
                }
                return;
            case 1:
                ExoPlayer exoPlayer = (ExoPlayer) this.first;
                final MutableLongState mutableLongState = (MutableLongState) this.second;
                // Kind 1 ignores every event except pause and stop. A negative position is stored
                // as 0, and the position is read before pause is called.
                if (event == Lifecycle.Event.ON_PAUSE || event == Lifecycle.Event.ON_STOP) {
                    long position = exoPlayer.getCurrentPosition();
                    if (position < 0) {
                        position = 0;
                    }
                    mutableLongState.setLongValue(position);
                    exoPlayer.pause();
                    return;
                }
                return;
            default:
                // kind 2 is constructed nowhere; its body stands in ScreenLifecycleObserverKind2.java, out of the build
                return;
        }
    }
}
