package app.conversation;

import android.view.Window;

import androidx.core.view.ViewCompat;

import com.soltarex.somo.basework.common.utils.KeyboardFallbackDetector;
import com.soltarex.somo.feature.chat.databinding.ActivityChatConversationBinding;
import com.soltarex.somo.feature.chat.ui.ConversationActivity;

/**
 * Actions 0 (start keyboard tracking) and 2 (clear the input text) of ConversationActionTask, which no
 * caller constructs (the activity starts its keyboard detector itself): their bodies, moved here
 * verbatim; out of the build.
 */
final class ConversationActionTaskKind0 {
    private ConversationActionTaskKind0() {
    }

    static void run(ConversationActivity conversationActivity, int action) {
        switch (action) {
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
            default:
                ConversationActivity.clearInputText(conversationActivity);
                return;
        }
    }
}
