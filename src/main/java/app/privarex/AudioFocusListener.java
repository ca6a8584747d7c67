/*
 * Stops the playback service when audio focus is lost, either for good (-1) or for a while (-2).
 * Other focus changes, such as -3, are ignored. The listener keeps the anchor of the session it
 * was made for. A listener from an earlier session therefore does nothing once the service has
 * started a new one.
 */
package app.privarex;

import android.media.AudioManager;

import com.soltarex.somo.feature.history.mindfulness.widget.privarex.PrivaRexPlaybackService;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final PrivaRexPlaybackService service;
    /**
     * Session anchor captured at creation. It is compared with the service's activeAnchorMillis on
     * each focus change.
     */
    public final long anchorMillis;

    public AudioFocusListener(PrivaRexPlaybackService service, long anchorMillis) {
        this.service = service;
        this.anchorMillis = anchorMillis;
    }

    @Override // android.media.AudioManager.OnAudioFocusChangeListener
    public final void onAudioFocusChange(int focusChange) {
        PrivaRexPlaybackService privaRexPlaybackService = this.service;
        // Only a focus loss during this listener's own playback session stops it
        if (privaRexPlaybackService.isPlaying && privaRexPlaybackService.activeAnchorMillis == this.anchorMillis
                && (focusChange == -2 || focusChange == -1)) {
            kotlinx.coroutines.CoroutineScope scope = PrivaRexWidgets.scope;
            PrivaRexWidgets.stopPlayback(privaRexPlaybackService);
        }
    }
}
