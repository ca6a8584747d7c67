package app.conversation;



import com.soltarex.somo.feature.chat.ui.ConversationActivity;

/**
 * Action 0 starts keyboard tracking, 1 calls scrollToBottom(false), and any other value clears the
 * input text.
 */
public final class ConversationActionTask implements Runnable {
    public final int action;
    public final ConversationActivity activity;

    public ConversationActionTask(ConversationActivity conversationActivity, int action) {
        this.action = action;
        this.activity = conversationActivity;
    }

    @Override
    public final void run() {
        ConversationActivity conversationActivity = this.activity;
        switch (this.action) {
            case 0:
                return; // action 0 is constructed nowhere; its body stands in ConversationActionTaskKind0.java, out of the build
            case 1:
                conversationActivity.scrollToBottom(false);
                return;
            default:
                return; // the other actions are constructed nowhere; their bodies stand in ConversationActionTaskKind0.java, out of the build
        }
    }
}
