/*
 * Single-method hook that a generated component uses to inject a ConversationActivity.
 */
package app.conversation;

import com.soltarex.somo.feature.chat.ui.ConversationActivity;

public interface ConversationInjector {
    void injectConversationActivity(ConversationActivity conversationActivity);
}
