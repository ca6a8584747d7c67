/*
 * Injects a conversation activity's dependencies once its context becomes available. The
 * activity's injected flag turns any repeated callback into a no-op, and the activity's generated
 * component is cast to ConversationInjector, which then receives the activity.
 */
package app.conversation;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.soltarex.somo.feature.chat.ui.ConversationActivity;
import com.soltarex.somo.feature.chat.ui.Hilt_ConversationActivity;

public final class ConversationContextListener implements OnContextAvailableListener {
    public final Hilt_ConversationActivity activity;

    public ConversationContextListener(Hilt_ConversationActivity hilt_ConversationActivity) {
        this.activity = hilt_ConversationActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        Hilt_ConversationActivity hilt_ConversationActivity = this.activity;
        // Both casts below need the activity to be a ConversationActivity and its component to
        // implement ConversationInjector; otherwise a ClassCastException is thrown.
        if (!hilt_ConversationActivity.injected) {
            hilt_ConversationActivity.injected = true;
            ((ConversationInjector) hilt_ConversationActivity.generatedComponent()).injectConversationActivity((ConversationActivity) hilt_ConversationActivity);
        }
    }
}
