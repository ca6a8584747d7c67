package app.chat3;

import android.media.AudioManager;

import com.soltarex.somo.feature.chat.ui.ConversationActivity;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    // Focus changes are ignored.
    @Override
    public final void onAudioFocusChange(int focus) {
        // The static deep-link flag is read and discarded. No focus value changes any state.
        boolean fromDeepLink = ConversationActivity.sFromDeepLink;
    }
}
