/*
 * With action 0, finishes a held press: if blurPending is still set when the task runs, it clears
 * the flag and starts voice input on the activity's pendingView. The touch listener posts the
 * activity's instance of this task 300 ms after a press inside the bounds.
 */
package app.conversation;

import com.soltarex.somo.feature.chat.ui.ConversationActivity;

public final class ConversationDeferredTask implements Runnable {
    public final int action;
    public final ConversationActivity activity;

    public ConversationDeferredTask(ConversationActivity conversationActivity, int action) {
        this.action = action;
        this.activity = conversationActivity;
    }

    @Override
    public final void run() {
        ConversationActivity conversationActivity = this.activity;
        switch (this.action) {
            case 0:
                // The touch listener clears blurPending on release, on cancel or on a move out of
                // the bounds, so a late run after any of those does nothing.
                if (conversationActivity.blurPending) {
                    conversationActivity.blurPending = false;
                    conversationActivity.startVoiceInput(conversationActivity.pendingView);
                    return;
                }
                return;
            default:
                return; // action 1 is constructed nowhere; its body stands in ConversationDeferredTaskKind1.java, out of the build
        }
    }
}
