package app.conversation;

import com.soltarex.somo.feature.chat.ui.ConversationActivity;

/**
 * Action 1 (clear the input text) of ConversationDeferredTask, which no caller constructs: its body,
 * moved here verbatim; out of the build.
 */
final class ConversationDeferredTaskKind1 {
    private ConversationDeferredTaskKind1() {
    }

    static void run(ConversationActivity conversationActivity) {
        switch (1) {
            default:
                ConversationActivity.clearInputText(conversationActivity);
                return;
        }
    }
}
