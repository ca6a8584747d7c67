/*
 * Playback control contract that joins the player lifecycle callbacks, time and index updates, and
 * status reports with commands for seeking, speed, mute, ranges, timed tasks and queue access.
 * PlaybackHelper gives static shortcuts that forward to any controller.
 */
package app.player2;

import android.os.Bundle;

import app.player3.PlayerLifecycle;
import app.player3.PlayerTrack;

import media.VideoDataSource;

import player.DisplayPlayer;

import java.util.ArrayList;

public interface PlaybackController extends PlayerCallbacks, PlaybackTimeListener, StatusListener {
    void setTrackSelector(DisplayPlayer player);

    ArrayList getQueue();

    void seekOffset(long offset);

    void reportProgress(long progress, long timestamp, boolean tracking);

    void restart();

    void reset();

    void setSpeedAt(long position, long countdownId, float speed);

    void onTick(long delay);

    ArrayList getPlaylist();

    void pauseNow();

    void applyConfig(Bundle extras);

    void scheduleTask(long countdownId, boolean tracking, long position, long delay);

    void finishPlayback();

    void setOutput(PlayerLifecycle player);

    void setMuted(long position, boolean mute);

    void skipTo(long position);

    void setCallback(VideoDataSource videoDataSource);

    void setRange(long mark, long positionMs);

    void recordSpan(long subStartMs, long subEndMs, boolean success);

    PlayerTrack getState();

    public final class PlaybackHelper {


        /**
         * Forwards subStartMs as the progress and success as the tracking flag, stamping the
         * report with the current wall-clock time.
         */
        public static void recordStart(PlaybackController controller, long subStartMs, boolean success) {
            controller.reportProgress(subStartMs, System.currentTimeMillis(), success);
        }

        /**
         * Only subEndMs reaches the controller, as the skipTo position. subStartMs and mark are
         * not passed on.
         */
        public static void recordSeek(PlaybackController controller, long subEndMs, long subStartMs, long mark) {
            System.currentTimeMillis();
            controller.skipTo(subEndMs);
        }
    }
}
