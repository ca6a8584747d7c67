/*
 * Collects playback tracking data for the single PlayerTrack held in trackModel. Native player
 * callbacks arrive through nativeInvokeListener and player events through onPlayerEvent. Both
 * update the same trackModel through TrackUtils helpers and PlayerTrack methods, and both do
 * nothing while trackModel is null. Start and completion events drive startTrack and stopTrack,
 * which log and add to the track's playDuration, capped by duration. recordPlayerStats is a
 * separate pull that reads counters from an IjkMediaPlayer and reports traffic to RequestStats.
 */
package app.player3;

import android.os.Bundle;

import com.lorvodex.redplayer.utils.RedPlayerLog;

import java.util.ArrayList;

import event.PlayerEventData;

import app.stats.PlayerEventListener;
import app.stats.PlayerInfoType;
import app.stats.RequestStats;

import tracking.TrackUtils;

import com.lorvodex.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import app.video.PlayerConfigurator;

public final class TrackManager implements PlayerEventListener
{
    /**
     * Tag passed to RedPlayerLog.d when recordPlayerStats logs cdnHost.
     */
    public final String tag = "DemoPlayer_TrackManager";
    /**
     * Length used by startTrack and stopTrack; both divide it by 1000, and stopTrack clamps
     * playDuration to it. startTrack logs an error when it is zero or negative.
     */
    public long duration;
    /**
     * Track being recorded; every handler here checks it for null first, so events that arrive
     * while it is null are dropped.
     */
    public PlayerTrack trackModel;
    public final ArrayList tracks = new java.util.ArrayList();
    public final java.util.ArrayList pendingEvents = new java.util.ArrayList();
    /**
     * Receives native player callbacks by code and folds bundle data into trackModel. It returns
     * false for every code, so it never reports a callback as handled.
     */
    public final IMediaPlayer.OnNativeInvokeListener nativeInvokeListener = new IMediaPlayer.OnNativeInvokeListener() {
        @Override
        public final boolean onNativeInvoke(int what, Bundle bundle) {
            PlayerTrack track;
            switch (what) {
                case 0x20002: {
                    track = trackModel;
                    if (track != null) {
                        long currentTimeMillis = System.currentTimeMillis();
                        if (bundle != null) {
                            // Codes 0x20002 and 0x20001 share
                            // TrackUtils.updateConnectionFromBundle and differ only in the boolean
                            // flag, true here and false below.
                            TrackUtils.updateConnectionFromBundle(track, bundle, true);
                        }
                    }
                    break;
                }
                case 0x20001: {
                    track = trackModel;
                    if (track != null) {
                        System.currentTimeMillis();
                        if (bundle != null) {
                            TrackUtils.updateConnectionFromBundle(track, bundle, false);
                        }
                    }
                    break;
                }
                case 0x10: {
                    if (bundle != null) {
                        track = trackModel;
                        if (track != null) {
                            TrackUtils.updateStatsFromBundle(track, bundle);
                        }
                    }
                    break;
                }
                case 0x1: {
                    if (trackModel != null) {
                        System.currentTimeMillis();
                    }
                    break;
                }
                case 0x5: {
                    if (trackModel != null) {
                        System.currentTimeMillis();
                    }
                    break;
                }

                case 0x2: {
                    track = trackModel;
                    if (track != null) {
                        TrackUtils.updateFromBundle(track, bundle);
                    }
                    break;
                }
                case 0x6: {
                    track = trackModel;
                    if (track != null) {
                        // Code 0x6 passes 1 to updatePeak; onPlayerEvent passes 4, 5, 6 and 8 for
                        // its events.
                        track.updatePeak(1);
                        long currentTimeMillis = System.currentTimeMillis();
                    }
                    break;
                }
                case 0x1003: {
                    if (bundle != null) {
                        track = trackModel;
                        if (track != null) {
                            // Bundle.getLong returns 0 when the key is absent. elapsed is set only
                            // while it still holds -1, so the first reported size is kept and
                            // later ones are ignored.
                            long fileSize = bundle.getLong("file_size");
                            if (track.elapsed == -1L) {
                                track.elapsed = fileSize;
                            }
                        }
                    }
                    break;
                }
            }
            return false;
        }
    };

    @Override
    public final void onPlayerEvent(PlayerInfoType type, int code, PlayerEventData data) {
        PlayerTrack track;
        // Dispatch is on the enum ordinal, so reordering the PlayerInfoType constants changes
        // which branch runs. Ordinals 0, 1 and 5 only pass 4, 5 and 6 to updatePeak and never read
        // data.
        switch (type.ordinal()) {
            case 0:
                track = trackModel;
                if (track != null) {
                    track.updatePeak(4);
                    RequestStats.Stats stats = RequestStats.stateCallback;
                }
                return;
            case 1:
                track = trackModel;
                if (track != null) {
                    track.updatePeak(5);
                }
                return;
            case 5:
                track = trackModel;
                if (track != null) {
                    track.updatePeak(6);
                }
                return;
            default:
                // Every other ordinal reads data.time here, so data must be non-null for all of
                // them, even when the ordinal then falls to the empty default.
                final long time = data.time;
                switch (type.ordinal()) {
                    case 13:
                        PlayerTrack track2 = trackModel;
                        if (track2 != null) {
                            track2.recordStartTime = time;
                            track2.updatePeak(8);
                        }
                        return;
                    case 10:
                        // Buffer start and end are recorded only when code is 0; any other code is
                        // ignored.
                        if (code == 0) {
                            track = trackModel;
                            if (track != null) {
                                track.recordBufferStart(data.time, data.extra);
                            }
                        }
                        return;
                    case 11:
                        if (code == 0) {
                            track = trackModel;
                            if (track != null) {
                                track.recordBufferEnd(data.time);
                            }
                        }
                        return;
                    case 7:
                        // z2 is true when code is 0. The start state is recorded either way, but
                        // startTrack runs only on success.
                        boolean z2;
                        if (code == 0) z2 = true;
                        else z2 = false;
                        track = trackModel;
                        if (track != null) {
                            TrackUtils.updateStartState(track, z2, data.time);
                        }
                        if (z2) {
                            startTrack();
                        }
                        return;
                    case 8:
                        final String str2 = "DemoPlayer_video_track_end\ud83d\uded1";
                        final String str3 = "VideoTrackManger -(-1)--> trackID is null";
                        RedPlayerLog.d(str2, str3);
                        final String str4 = "DemoPlayer_video_track_stop\ufe0f\ud83c\udd7f\ufe0f";
                        final String str5 = "VideoTrackManger  -(-1)-->--> trackVideoStop for INFO_LOOP_COMPLETE";
                        RedPlayerLog.d(str4, str5);
                        // Ordinal 8 closes the current run with stopTrack(duration) and opens a
                        // new one, so each loop is counted from a fresh start.
                        stopTrack(duration);
                        startTrack();
                        return;
                    case 9:
                        final String str6 = "DemoPlayer_video_track_end\ud83d\uded1";
                        final String str7 = "VideoTrackManger -(-1)--> trackID is null";
                        RedPlayerLog.d(str6, str7);
                        final String str8 = "DemoPlayer_video_track_stop\ufe0f\ud83c\udd7f\ufe0f";
                        final String str9 = "VideoTrackManger  -(-1)-->--> trackVideoStop for INFO_PLAY_COMPLETE";
                        RedPlayerLog.d(str8, str9);
                        stopTrack(duration);
                        // Ordinal 9 does the same as ordinal 8, but also releases the shared
                        // RequestStats service between the stop and the start.
                        final RequestStats requestStats = RequestStats.service;
                        requestStats.release();
                        startTrack();
                        return;
                    default:
                        return;
                }
        }
    }

    /**
     * Pulls statistics only from an IjkMediaPlayer with a non-null trackModel; any other player
     * type or a null track makes it a no-op.
     */
    public final void recordPlayerStats(IMediaPlayer mediaPlayer) {
        final IjkMediaPlayer ijkPlayer = mediaPlayer instanceof IjkMediaPlayer ? (IjkMediaPlayer) mediaPlayer : null;
        if (ijkPlayer != null) {
            final PlayerTrack currentTrack = trackModel;
            if (currentTrack != null) {
                final long bitRate = ijkPlayer.getBitRate();
                final float videoOutputFramesPerSecond = ijkPlayer.getVideoOutputFramesPerSecond();
                final float videoDecodeFramesPerSecond = ijkPlayer.getVideoDecodeFramesPerSecond();
                TrackUtils.readPlayerStats(ijkPlayer);
                final long trafficStatisticByteCount = ijkPlayer.getTrafficStatisticByteCount();
                // The traffic byte count is stored in startTime and reported to RequestStats
                // against the track URL.
                currentTrack.startTime = trafficStatisticByteCount;
                final RequestStats.Stats stats = RequestStats.stateCallback;
                RequestStats.report(currentTrack.url, trafficStatisticByteCount);
                PlayerConfigurator.getVideoDecoderType(ijkPlayer);
                // On success the decoder implementation name is stored in cdnHost; any exception
                // from getMediaInfo is swallowed, leaving cdnHost with its previous value.
                try{
                    currentTrack.cdnHost = ijkPlayer.getMediaInfo().mVideoDecoderImpl;
                } catch (final Exception e) {
                }
                final PlayerTrack currentTrack2 = trackModel;
                RedPlayerLog.d(tag, String.valueOf(currentTrack2 != null ? currentTrack2.cdnHost : null));
                final int videoWidth = ijkPlayer.getVideoWidth();
                final int videoHeight = ijkPlayer.getVideoHeight();
            }
        }
    }

    /**
     * Marks the start on trackModel if present, then checks duration. A zero or negative duration
     * is only logged; the start mark is still set.
     */
    public final void startTrack() {
        long default_MAX_LONG = duration;
        final String tag = "DemoPlayer_video_track_start\u2705";
        final String message = "VideoTrackManger -(-1)--> -> trackID:null";
        RedPlayerLog.d(tag, message);
        final float n = default_MAX_LONG / 1000.0f;
        PlayerTrack playerTrackModel = trackModel;
        if (playerTrackModel != null) {
            playerTrackModel.markStart();
        }
        if (!(n > 0)) {
            RedPlayerLog.e(tag, "VideoTrackManger -(-1)--> duration < 0");
        }
    }

    /**
     * Adds elapsed play time to trackModel.playDuration. startTime is divided by 1000 and compared
     * with a start position fixed at zero, so only a positive startTime reaches the update. A zero
     * startTime logs and returns, and a negative one logs and returns.
     */
    public final void stopTrack(long startTime) {
        float n2 = startTime / 1000.0f;
        final String tag = "DemoPlayer_video_track_stop\ufe0f\ud83c\udd7f\ufe0f";
        final String message = "VideoTrackManger  -(-1)--> trackVideoStop trackId: null";
        RedPlayerLog.d(tag, message);
        // the start position is always zero
        float n = 0.0f;
        if (n < 0) {
            final String message2 = "VideoTrackManger -(-1)-->  startPosition < 0： startPosition=" + n;
            RedPlayerLog.e(tag, message2);
            return;
        }
        if (n == n2) {
            final String message3 = "VideoTrackManger -(-1)-->  startTime & stopTime = 0F 从未起播过的情况，不需上报";
            RedPlayerLog.e(tag, message3);
            return;
        }
        if (n >= n2) {
            final String message6 = "VideoTrackManger -(-1)--> startTime=" + n + " and stopTime =" + n2 + " ";
            RedPlayerLog.e(tag, message6);
            if (n == n2) {
                final String message7 = "VideoTrackManger -(-1)-->  trackVideoStop 时，播放器已经是pause状态，video_stop点位已上报过了";
                RedPlayerLog.e(tag, message7);
            }
            return;
        }
        RedPlayerLog.d(tag, "VideoTrackManger -(-1)--> startPosition,stopPosition:" + n + "," + n2 + " -> null");
        if (trackModel == null) {
            final String message5 = "VideoTrackManger -(-1)--> playerTrackModel is null";
            RedPlayerLog.e(tag, message5);
        }
        final PlayerTrack playerTrackModel2 = trackModel;
        if (playerTrackModel2 != null) {
            final String message6 = "VideoTrackManger -(-1)--> mOnVideoEventTrackListener is null";
            RedPlayerLog.e(tag, message6);
            // The addition runs only while pauseTime is positive, and pauseTime is then reset to
            // 0, so a second call adds nothing until it is set again. Example: startTime 5000
            // gives n2 = 5.0, so playDuration 2000 becomes 7000, and with a duration of 6000 the
            // result is clamped to 6000.
            if (playerTrackModel2.pauseTime > 0L) {
                final long playDuration = playerTrackModel2.playDuration += (long) ((n2 - n) * 1000);
                playerTrackModel2.pauseTime = 0L;
                playerTrackModel2.playDuration = Math.min(playDuration, duration);
            } else {
                final String message7 = "VideoTrackManger -(-1)--> playerTrackModel.startViewTime <= 0";
                RedPlayerLog.e(tag, message7);
            }
        }
    }
}
