package app.conversation;

import android.media.AudioManager;

import com.soltarex.somo.feature.chat.ui.ConversationActivity;

/**
 * Audio focus changes are received and otherwise ignored.
 */
public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    @Override
    public final void onAudioFocusChange(int i) {
        boolean flag = ConversationActivity.companionFlag;
    }
}
