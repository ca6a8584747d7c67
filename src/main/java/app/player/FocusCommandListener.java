/*
 * Maps focus commands to one player. Ordinal 0 pauses it passively, ordinal 2 restarts a stopped
 * player and notifies its listeners, and every other ordinal, including 1, is ignored. Volume
 * requests pass straight through to the player.
 */
package app.player;

import com.lorvodex.redplayer.utils.RedPlayerLog;
import com.lorvodex.redplayer.v2.controller.RedPlayer;

import java.util.Iterator;

import video.focus.PlayerCommand;
import video.focus.PlayerCommandReceiver;

public final class FocusCommandListener implements PlayerCommandReceiver {
    public final RedPlayer player;

    @Override
    public final void onCommand(PlayerCommand cmd) {
        // The switch uses declaration position, so reordering PlayerCommand's constants changes
        // which command pauses and which resumes.
        int ordinal = cmd.ordinal();
        RedPlayer player = this.player;
        switch (ordinal) {
            case 0:
                {
                    String tag = player.logTag();
                    player.getVideoDataSource();
                    RedPlayerLog.v("RenlaDex_player_state", tag + ".passivePause() cased by audioFocusManager :-(-1)-->");
                    player.passivePause();
                    break;
                }
            case 2:
                // Restarting only when not playing keeps listeners from getting onResume for a
                // player that is already running.
                if (!player.isPlaying()) {
                    player.playVideo();
                    String tag = player.logTag();
                    player.getVideoDataSource();
                    RedPlayerLog.v("RenlaDex_player_state",
                            tag + ".audioFocusManager().playVideo() onProcessRequestFocus :-(-1)-->");
                    Iterator<PlaybackListener> iterator = player.listeners.iterator();
                    while (iterator.hasNext()) {
                        iterator.next().onResume();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void setVolumeMultiplier(float volume) {
        this.player.setVolume(volume);
    }

    public FocusCommandListener(RedPlayer player) {
        this.player = player;
    }
}
