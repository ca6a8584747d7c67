/*
 * Receives player callbacks: errors, buffering percent, seek completion, progress, preparation,
 * playback start, state and speed changes, range changes, timing and network reports, video size,
 * attach and release events, and raw IMediaPlayer info and custom events. A PlayerControl exposes
 * its listener through getPlayerListener.
 */
package player;

import android.os.Bundle;

import callback.Subscriber;

import media.VideoDataSource;

import playerevents.RequestEvent;

import com.lorvodex.media.player.IMediaPlayer;
import com.lorvodex.media.player.PlayerEvent;

import ui.state.ViewMode;

import video.VideoSize;

public interface PlayerListener {

    /**
     * Gives two integer codes together with a text message for each error.
     */
    void onError(int what, int extra, String msg);

    void onBufferingUpdate(int percent);

    void onSeekComplete(long seekDurationMs, long totalCount);

    void onCustomEvent(IMediaPlayer mp, int eventCode, Bundle bundle);

    /**
     * Gives position and duration as long values, plus a boolean flag.
     */
    void onProgress(long position, long duration, boolean flag);

    void onPrepared();

    void onPlayStart(long startTime, long elapsed);

    void onStatsUpdate(long first, long second, long third, long fourth, long fifth, boolean enabled);

    void onAttach(DisplayPlayer player, long attachTime);

    void onStateChanged(int state);

    void onPlayerReady(IMediaPlayer player);

    void onRelease();

    void onSpeedChanged(VideoDataSource source, float speed);

    void onRangeChanged(long start, long end);

    void onTimingUpdate(long timing, long extra, long bytes, boolean isUsingByPassAudioDecoder);

    void onInfo(IMediaPlayer player, int what, int extra, PlayerEvent event);

    /**
     * Receives a Subscriber for RequestEvent values together with a message string.
     */
    void onRequest(Subscriber<? super RequestEvent> req, String msg);

    void onNetworkReport(long netSpeed, boolean isUsingByPassAudioDecoder, long cacheDuration, long playerState, long timing);

    void onVideoSize(VideoSize videoSize, ViewMode viewMode);

    void onSwitch(int wh, boolean uuid, long sw);

}
