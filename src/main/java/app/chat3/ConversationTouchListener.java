/*
 * Drives hold-to-talk on a composer control from raw touch events, sharing state fields with the
 * conversation activity. A down inside the focus area starts a 300 ms long-press wait. A move out
 * of that area before the wait ends starts voice input early, and a down outside the area starts
 * voice input at once. While recording, moves track whether the finger has left the view, and a
 * release stops and finishes the recording.
 */
package app.chat3;

import android.view.MotionEvent;
import android.view.View;

import kotlin.Unit;
import kotlinx.coroutines.flow.MutableStateFlow;

import com.soltarex.somo.basework.common.haptic.SomoHapticType;
import com.soltarex.somo.feature.chat.ui.ConversationActivity;
import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel;

public final class ConversationTouchListener implements View.OnTouchListener {
    public final ConversationActivity activity;

    public ConversationTouchListener(ConversationActivity conversationActivity) {
        this.activity = conversationActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        ConversationActivity activity = this.activity;
        MutableStateFlow pressedState = activity.pressedState;
        ButtonInsetsListener buttonInsetsListener = activity.longPressRunnable;
        int actionMasked = motionEvent.getActionMasked();
        // MotionEvent action codes: 0 is down, 1 up, 2 move, 3 cancel.
        if (actionMasked != 0) {
            if (actionMasked == 1 || actionMasked == 3) {
                // The finger was released before the long-press runnable fired, so cancel it. Only
                // a real up, not a cancel, sends on the voice stop channel.
                if (activity.longPressPending) {
                    view.removeCallbacks(buttonInsetsListener);
                    activity.longPressPending = false;
                    activity.pendingHighlightView = null;
                    if (motionEvent.getActionMasked() == 1) {
                        activity.voiceStopChannel.trySend(Unit.INSTANCE);
                    }
                    return true;
                } else if (activity.voiceRecording) {
                    activity.voiceRecording = false;
                    MutableStateFlow lockedState = activity.lockedState;
                    Boolean bool = Boolean.FALSE;
                    lockedState.getClass();
                    lockedState.updateState((Object) null, bool);
                    pressedState.getClass();
                    pressedState.updateState((Object) null, bool);
                    activity.updateComposerAnimation(false);
                    activity.stopVoiceInput();
                    activity.getConversationViewModel().finishVoiceRecording();
                    // Stamping the time starts the 500 ms window in which a new down is swallowed
                    // below.
                    activity.lastResumeTime = System.currentTimeMillis();
                    activity.schedulePostcardPrompt();
                    return true;
                } else {
                    return false;
                }
            } else if (actionMasked != 2) {
                return false;
            } else {
                if (activity.longPressPending) {
                    // Leaving the focus area while the long press is still pending starts
                    // recording without waiting for the 300 ms delay.
                    if (!ConversationActivity.isTouchInFocusArea(activity, motionEvent)) {
                        view.removeCallbacks(buttonInsetsListener);
                        activity.longPressPending = false;
                        activity.startVoiceInput(view);
                        return true;
                    }
                    return true;
                } else if (!activity.voiceRecording) {
                    return false;
                } else {
                    float width = (float) view.getWidth();
                    float x = motionEvent.getX();
                    boolean z = true;
                    // Bounds are in view coordinates. Example: on a 200 by 100 view, a touch at
                    // x=250, y=50 lies outside, so z3 is true.
                    boolean z2 = 0.0f <= x && x <= width;
                    float height = (float) view.getHeight();
                    float y = motionEvent.getY();
                    if (!(0.0f <= y && y <= height)) {
                        z = false;
                    }
                    boolean z3 = !(z2 && z);
                    // The haptic fires only on the move that first takes the finger outside, while
                    // pressedState still reads false.
                    if (!((Boolean) pressedState.getValue()).booleanValue() && z3) {
                        activity.performHaptic(SomoHapticType.MEDIUM);
                    }
                    ConversationViewModel conversationViewModel = activity.getConversationViewModel();
                    if (conversationViewModel.hasPendingUpdate != z3) {
                        conversationViewModel.hasPendingUpdate = z3;
                    }
                    // pressedState ends up equal to z3, so it is true while the finger is outside
                    // the view.
                    if (((Boolean) pressedState.getValue()).booleanValue() != z3) {
                        Boolean bool2 = z3;
                        pressedState.getClass();
                        pressedState.updateState((Object) null, bool2);
                        return true;
                    }
                    return true;
                }
            }
        } else if (System.currentTimeMillis() - activity.lastResumeTime < 500) {
            return true;
        } else {
            if (ConversationActivity.isTouchInFocusArea(activity, motionEvent)) {
                activity.longPressPending = true;
                System.currentTimeMillis();
                activity.pendingHighlightView = view;
                view.removeCallbacks(buttonInsetsListener);
                // Removing the callback first keeps a single pending long-press runnable even if
                // downs repeat.
                view.postDelayed(buttonInsetsListener, 300);
                view.performClick();
                return true;
            }
            return activity.startVoiceInput(view);
        }
    }
}
