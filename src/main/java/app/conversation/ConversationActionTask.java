package app.conversation;

import android.view.Window;

import androidx.core.view.ViewCompat;

import com.soltarex.somo.basework.common.utils.KeyboardFallbackDetector;
import com.soltarex.somo.feature.chat.databinding.ActivityChatConversationBinding;
import com.soltarex.somo.feature.chat.ui.ConversationActivity;

/**
 * Action 0 starts keyboard tracking, 1 calls scrollToBottom(false), and any other value clears the
 * input text.
 */
public final class ConversationActionTask implements Runnable {
    public final int action;
    public final ConversationActivity activity;

    public ConversationActionTask(ConversationActivity conversationActivity, int i) {
        this.action = i;
        this.activity = conversationActivity;
    }

    @Override
    public final void run() {
        ConversationActivity conversationActivity = this.activity;
        switch (this.action) {
            case 0:
                ActivityChatConversationBinding binding = conversationActivity.binding;
                // Insets are re-requested on the root layout, then the fallback detector is
                // started on that same root with the activity's bottom-inset, IME-animation and
                // height callbacks.
                ViewCompat.requestApplyInsets(binding.rootLayout);
                KeyboardFallbackDetector detector = conversationActivity.keyboardFallbackDetector;
                Window window = conversationActivity.getWindow();
                ActivityChatConversationBinding binding2 = conversationActivity.binding;
                detector.start(window, binding2.rootLayout, new ConversationActivity.BottomInsetProvider(conversationActivity), new ConversationActivity.ImeAnimatingProvider(conversationActivity), new ConversationActivity.KeyboardHeightListener(conversationActivity));
                return;
            case 1:
                boolean flag = ConversationActivity.companionFlag;
                conversationActivity.scrollToBottom(false);
                return;
            default:
                ConversationActivity.clearInputText(conversationActivity);
                return;
        }
    }
}
