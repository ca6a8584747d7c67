/*
 * Reacts to audio focus changes for one player. Losing focus pauses it passively, ducking lowers
 * its volume, and regaining focus restores full volume and restarts playback if it had stopped.
 */
package app.player;

import com.lorvodex.redplayer.utils.RedPlayerLog;
import com.lorvodex.redplayer.v2.controller.RedPlayer;
import com.lorvodex.redplayer.v2.util.AudioFocusManager;

import java.util.Iterator;

public final class AudioFocusListener implements AudioFocusManager.FocusListener {
    public final RedPlayer player;

    @Override
    public final void onFocusLoss() {
        RedPlayer player = this.player;
        String tag = player.logTag();
        player.getVideoDataSource();
        RedPlayerLog.v("RenlaDex_player_state", tag + ".passivePause() cased by audioFocusManager :-(-1)-->");
        player.passivePause();
    }

    @Override
    public final void onDuck() {
        // Ducking sets the volume to 0.1; onFocusGain raises it again.
        this.player.setVolume(0.1F);
    }

    @Override
    public final void onFocusGain() {
        RedPlayer player = this.player;
        player.setVolume(1.0F);
        // Gain always sets volume 1.0. Playback and the onResume call to each registered listener
        // happen only when the player is not already playing, so a gain after a duck with playback
        // running just lifts the volume.
        if (!player.isPlaying()) {
            player.playVideo();
            String tag = player.logTag();
            player.getVideoDataSource();
            RedPlayerLog.v("RenlaDex_player_state", tag + ".audioFocusManager().playVideo() onProcessRequestFocus :-(-1)-->");
            Iterator<PlaybackListener> iterator = player.listeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().onResume();
            }
        }
    }

    public AudioFocusListener(RedPlayer player) {
        this.player = player;
    }
}
