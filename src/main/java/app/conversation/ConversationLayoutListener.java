package app.conversation;

import android.view.View;

import com.soltarex.somo.feature.chat.databinding.ActivityChatConversationBinding;
import com.soltarex.somo.feature.chat.ui.ConversationActivity;

/**
 * Mode 0 marks blur views dirty on any bounds change. Other modes track the height of the input
 * area while focus is inside it.
 */
public final class ConversationLayoutListener implements View.OnLayoutChangeListener {
    public final int mode;
    public final ConversationActivity activity;

    public ConversationLayoutListener(ConversationActivity conversationActivity, int i) {
        this.mode = i;
        this.activity = conversationActivity;
    }

    @Override
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        ConversationActivity conversationActivity = this.activity;
        switch (this.mode) {
            case 0:
                // i through i4 are the new bounds and i5 through i8 the old ones. Identical bounds
                // skip the dirty mark.
                if (!(i == i5 && i2 == i6 && i3 == i7 && i4 == i8)) {
                    conversationActivity.markBlurViewsDirty();
                    break;
                }
                break;
            default:
                if (conversationActivity.isFocusInsideInput()) {
                    // For example, top 100 and bottom 260 give a height of 160.
                    int newHeight = i4 - i2;
                    int oldHeight = i8 - i6;
                    // Zero heights and unchanged heights are ignored. While the IME is animating,
                    // the stored height is updated but insets are not reapplied.
                    if (newHeight > 0 && newHeight != conversationActivity.inputBarHeight) {
                        conversationActivity.inputBarHeight = newHeight;
                        if (!conversationActivity.imeAnimating) {
                            conversationActivity.updateLayoutInsets(conversationActivity.keyboardHeight);
                        }
                        // Only growth re-pins the list to the bottom. The scroll is posted so it
                        // runs after this layout pass.
                        if (newHeight > oldHeight && conversationActivity.getViewModel().getPinnedToBottom()) {
                            ActivityChatConversationBinding binding = conversationActivity.binding;
                            binding.rvMessages.post(new ConversationActionTask(conversationActivity, 1));
                            break;
                        }
                    }
                }
                break;
        }
    }
}
