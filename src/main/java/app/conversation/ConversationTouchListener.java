/*
 * Drives press-to-talk on the input view from raw touch events. A down inside the hint bounds sets
 * blurPending and posts the activity's deferred task for 300 ms. A short tap then emits a UI
 * event, a move out of the bounds starts voice input, and a down outside the bounds starts voice
 * input at once. While recording, each move checks whether the finger has left the view and
 * mirrors that into the view model's cancel flag and into micActive. A release stops and finishes
 * the voice input.
 */
package app.conversation;

import android.view.MotionEvent;
import android.view.View;

import com.soltarex.somo.feature.chat.ui.ConversationActivity;
import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel;

import kotlin.Unit;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class ConversationTouchListener implements View.OnTouchListener {
    public final ConversationActivity activity;

    public ConversationTouchListener(ConversationActivity conversationActivity) {
        this.activity = conversationActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int actionMasked = motionEvent.getActionMasked();
        ConversationActivity conversationActivity = this.activity;
        // The same runnable instance is both posted and removed, so removeCallbacks cancels only
        // this pending press.
        ConversationDeferredTask conversationDeferredTask = conversationActivity.hidePressHintRunnable;
        if (actionMasked != MotionEvent.ACTION_DOWN) {
            MutableStateFlow<Boolean> micActive = conversationActivity.getMicActive();
            if (actionMasked == MotionEvent.ACTION_MOVE) {
                if (conversationActivity.blurPending) {
                    if (!conversationActivity.isTouchInsideBounds(motionEvent)) {
                        view.removeCallbacks(conversationDeferredTask);
                        conversationActivity.blurPending = false;
                        conversationActivity.startVoiceInput(view);
                    }
                    return true;
                }
                // With no press waiting on the delay and no active recording, moves are left to
                // the view.
                if (!conversationActivity.getRecordingActive()) {
                    return false;
                }
                boolean inside = false;
                float width = view.getWidth();
                float x = motionEvent.getX();
                // Inside means within the view's own rectangle, edges included. For example, on a
                // 200 by 100 view, x 210 counts as outside.
                if (0.0f <= x && x <= width) {
                    float height = view.getHeight();
                    float y = motionEvent.getY();
                    if (0.0f <= y && y <= height) {
                        inside = true;
                    }
                }
                boolean outside = !inside;
                // Haptic feedback fires only while micActive is still false, which is on the first
                // move outside, before micActive is set below.
                if (!micActive.getValue().booleanValue() && outside) {
                    conversationActivity.performHapticFeedback();
                }
                ConversationViewModel viewModel = conversationActivity.getViewModel();
                // Both flags are written only when they differ from the new value.
                if (viewModel.getVoiceCancelled() != outside) {
                    viewModel.setVoiceCancelled(outside);
                }
                if (micActive.getValue().booleanValue() != outside) {
                    micActive.setValue(Boolean.valueOf(outside));
                }
                return true;
            }
            if (actionMasked != MotionEvent.ACTION_UP && actionMasked != MotionEvent.ACTION_CANCEL) {
                return false;
            }
            // A release before the 300 ms delay counts as a tap. The deferred task is cancelled,
            // and only an up, not a cancel, emits the UI event.
            if (conversationActivity.blurPending) {
                view.removeCallbacks(conversationDeferredTask);
                conversationActivity.blurPending = false;
                conversationActivity.pendingView = null;
                if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP) {
                    conversationActivity.getUiEvents().tryEmit(Unit.INSTANCE);
                }
                return true;
            }
            if (conversationActivity.getRecordingActive()) {
                conversationActivity.setRecordingActive(false);
                Boolean bool = Boolean.FALSE;
                conversationActivity.getShowVoiceHint().setValue(bool);
                micActive.setValue(bool);
                conversationActivity.stopVoiceInput();
                conversationActivity.getViewModel().finishVoiceInput();
                // Recorded so that downs in the next 500 ms are consumed and ignored.
                conversationActivity.lastPauseTime = System.currentTimeMillis();
                return true;
            }
            return false;
        } else if (System.currentTimeMillis() - conversationActivity.lastPauseTime < 500) {
            return true;
        } else {
            boolean touchInsideBounds = conversationActivity.isTouchInsideBounds(motionEvent);
            if (touchInsideBounds) {
                conversationActivity.blurPending = true;
                System.currentTimeMillis();
                conversationActivity.pendingView = view;
                view.removeCallbacks(conversationDeferredTask);
                view.postDelayed(conversationDeferredTask, 300);
                view.performClick();
                return true;
            } else {
                // A down outside the bounds starts voice input directly, and the touch is consumed
                // only if that call returns true.
                return conversationActivity.startVoiceInput(view);
            }
        }
    }
}
