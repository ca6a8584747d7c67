/*
 * Reacts to layout changes of conversation views in one of two modes. Mode 0 marks the blur views
 * dirty whenever a view's bounds change. Any other mode runs only while focus is inside the input:
 * it stores the input bar's new height on the activity and re-applies the layout insets, and if
 * the bar grew while the list is pinned to the bottom, it posts a scroll to the bottom.
 */
package app.conversation;

import android.view.View;

import com.soltarex.somo.feature.chat.databinding.ActivityChatConversationBinding;
import com.soltarex.somo.feature.chat.ui.ConversationActivity;

public final class ConversationLayoutListener implements View.OnLayoutChangeListener {
    public final int mode;
    public final ConversationActivity activity;

    public ConversationLayoutListener(ConversationActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        ConversationActivity conversationActivity = this.activity;
        switch (this.mode) {
            case 0:
                // left through bottom are the new bounds and oldLeft through oldBottom the old ones. Identical bounds
                // skip the dirty mark.
                if (!(left == oldLeft && top == oldTop && right == oldRight && bottom == oldBottom)) {
                    conversationActivity.markBlurViewsDirty();
                    break;
                }
                break;
            default:
                if (conversationActivity.isFocusInsideInput()) {
                    int newHeight = bottom - top;
                    int oldHeight = oldBottom - oldTop;
                    // Zero heights and unchanged heights are ignored. For example, a stored height
                    // of 120 with new bounds 0..160 gives 160, which is stored and then compared
                    // with the old height of 120.
                    if (newHeight > 0 && newHeight != conversationActivity.inputBarHeight) {
                        conversationActivity.inputBarHeight = newHeight;
                        if (!conversationActivity.imeAnimating) {
                            conversationActivity.updateLayoutInsets(conversationActivity.keyboardHeight);
                        }
                        if (newHeight > oldHeight && conversationActivity.getViewModel().getPinnedToBottom()) {
                            ActivityChatConversationBinding binding = conversationActivity.binding;
                            // Posted instead of run directly, so the scroll happens after this
                            // layout pass.
                            binding.rvMessages.post(new ConversationActionTask(conversationActivity, 1));
                            break;
                        }
                    }
                }
                break;
        }
    }
}
