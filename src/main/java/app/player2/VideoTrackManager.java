/*
 * Builds a per-playback tracking record in a PlayerTrack model from the player callbacks declared
 * by PlaybackController. Most callbacks check that trackModel is non-null, then copy timestamps,
 * positions, speeds, sizes or numbered event markers into it. Watch time is kept as open and
 * closed windows: markStartViewTime opens a window by stamping startViewTime, and stopTrack closes
 * it, adding play time to totalPlayTime and clearing the stamp. onRelease is the terminal step: it
 * closes the window, reads final stats from the player, submits the model to a destroy task,
 * removes the track's timings from RequestStats and nulls trackModel, so later callbacks no longer
 * write to a model.
 */
package app.player2;

import an.PlayerTrackExt;

import android.os.Bundle;

import ck.CardListUtils;

import com.lorvodex.redplayer.utils.RedPlayerLog;

import app.player3.PlayerTrack;
import app.player3.PlayerLifecycle;
import app.stats.RequestStats;
import app.video.PlayerExecutor;
import media.VideoDataSource;
import player.DisplayPlayer;
import uc.UsageStats;
import yc.TrackTimeRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 视频埋点管理类
 */
public final class VideoTrackManager implements PlaybackController {
    /**
     * Created in the constructor from the data source URL and set to null only at the end of
     * onRelease, so every reader must check it for null.
     */
    public PlayerTrack trackModel;
    /**
     * Exposed through getPrimaryValues for callers to fill; elements are read as Number in
     * onRelease and cleared there after release.
     */
    public final ArrayList primaryValues;
    /**
     * Handled the same way as primaryValues, through getSecondaryValues and onRelease.
     */
    public final ArrayList secondaryValues;

    public VideoTrackManager(VideoDataSource dataSource) {
        this.trackModel = new PlayerTrack(dataSource.url);
        this.primaryValues = new ArrayList();
        this.secondaryValues = new ArrayList();
    }

    @Override
    public final void onViewAttached() {
        PlayerTrack model = this.trackModel;
        if (model != null) {
            System.currentTimeMillis();
        }
    }

    @Override
    public final void onPlayerResume() {

    }

    /**
     * Stored in milliseconds, since trackVideoStart divides it by 1000 to get seconds; onVideoInfo
     * also overwrites this field.
     */
    @Override
    public final void setDuration(long p0) {
        PlayerTrack model = this.trackModel;
        if (model != null) {
            model.duration = p0;
        }
    }

    /**
     * Only index 0 marks the model as prepared; any other index is ignored.
     */
    @Override
    public final void onPrepareInfo(int index, long timestamp) {
        if (index == 0) {
            PlayerTrack model = this.trackModel;
            if (model != null) {
                model.markPrepared(timestamp);
            }
        }
    }

    /**
     * Reopens the watch-time window after a seek; onSeekTo already closed the previous window at
     * the position where the seek began.
     */
    @Override
    public final void onSeekToComplete(long p0) {
        RedPlayerLog.d("RenlaDex_video_track_start\u2705", "VideoTrackMangerV2 onSeekToComplete updateLastStartVideoPosition:" + p0);
        markStartViewTime(false);
    }

    @Override
    public final void onFirstFrame() {
        PlayerTrack model = this.trackModel;
        if (model != null) {
            model.markEvent(6);
        }
    }

    /**
     * Reports a byte count only when it is positive and differs from the last reported value. For
     * example, the calls 500, 500, 0 report 500 once; the second 500 matches reportedBytes and 0
     * fails the first check.
     */
    @Override
    public final void onLoadedBytes(long p0) {
        if (p0 <= 0L) {
            return;
        }

        PlayerTrack model = this.trackModel;
        if (model != null) {
            if (model.reportedBytes == p0) {
                return;
            }

            RequestStats.report(model.trackId, p0);
            model.reportedBytes = p0;
        }
    }

    /**
     * The order matters here: end the track, close the window at position p1, and only then notify
     * the completion callback. When p2 is true, a new window is opened and tracking starts again
     * for the next play.
     */
    @Override
    public final void onPlayComplete(long p0, long p1, boolean p2) {
        trackVideoEnd();
        RedPlayerLog.d("RedVideo_video_track_stop\ufe0f\ud83c\udd7f\ufe0f", "VideoTrackMangerV2  -(-1)--> trackVideoStop for INFO_PLAY_COMPLETE");
        stopTrack(p1, false);
        RequestStats.callback.onVideoComplete();
        if (p2) {
            markStartViewTime(false);
            trackVideoStart();
        }
    }

    /**
     * Unlike onPlayComplete, a loop always closes the window at p1, then reopens it and restarts
     * tracking.
     */
    @Override
    public final void onLoopComplete(long p0, long p1) {
        trackVideoEnd();
        RedPlayerLog.d("RedVideo_video_track_stop\ufe0f\ud83c\udd7f\ufe0f", "VideoTrackMangerV2  -(-1)-->--> trackVideoStop for INFO_LOOP_COMPLETE updateLastStartVideoPosition:" + p0);
        stopTrack(p1, false);
        markStartViewTime(false);
        trackVideoStart();
    }

    @Override
    public final void onSpeedUpdate(long p0, long p1, float p2) {
        PlayerTrack model = this.trackModel;
        if (model != null) {
            model.updateSpeed(p0, p1, p2);
        }
    }

    /**
     * The first positive decode time wins; later calls are ignored once firstDecodeTime is above
     * 0.
     */
    @Override
    public final void onFirstDecode(long p0) {
        PlayerTrack model = this.trackModel;
        if (model != null) {
            if (model.firstDecodeTime <= 0L) {
                model.firstDecodeTime = p0;
            }
        }
    }

    @Override
    public final void onPrepared() {
        PlayerTrack model = this.trackModel;
        if (model != null) {
            model.markEvent(5);
        }
    }

    @Override
    public final ArrayList getPrimaryValues() {
        return this.primaryValues;
    }

    @Override
    public final void onRenderingStart() {

    }

    @Override
    public final void onPlayerCreated() {
        PlayerTrack model = this.trackModel;
        if (model != null) {
            model.markEvent(1);
            System.currentTimeMillis();
        }
    }

    /**
     * Calls onTrackStart whenever the model exists. The duration, in seconds, only chooses which
     * log line is written: 15000 ms gives 15.0 and the first branch, while 0 gives the second.
     */
    public final void trackVideoStart() {
        RedPlayerLog.d("RenlaDex_video_track_start\u2705", "VideoTrackMangerV2 trackVideoStart -(-1)--> null");
        PlayerTrack model = this.trackModel;
        if (model != null) {
            float f = model.duration / 1000.0F;
            model.onTrackStart();
            if (f > 0) {
                RedPlayerLog.e("RenlaDex_video_track_start\u2705", "VideoTrackMangerV2 trackVideoStart -(-1)--> eventTrackListener is null ");
            } else {
                RedPlayerLog.e("RenlaDex_video_track_start\u2705", "VideoTrackMangerV2 trackVideoStart -(-1)--> duration < 0");
            }
        } else {
            RedPlayerLog.e("RenlaDex_video_track_start\u2705", "VideoTrackMangerV2 trackVideoStart -(-1)--> playerTrackModel is null ");
        }
    }

    /**
     * Converts the position to seconds with a start of 0 and sorts it into one of three cases. A
     * position of exactly 0 is skipped as never started. A result of 0.01 s or less, such as 8 ms
     * or any negative position, is skipped as too short. Anything longer is counted.
     */
    public final void stopTrack(long playerPosition, boolean b) {
        RedPlayerLog.d("RedVideo_video_track_stop\ufe0f\ud83c\udd7f\ufe0f", "VideoTrackMangerV2  -(-1)--> 停止时播放进度:" + playerPosition + " trackId: null");
        float startTime = 0.0F / 1000;
        float endTime = (float) playerPosition / 1000;
        if (startTime < 0) {
            RedPlayerLog.e("RedVideo_video_track_stop\ufe0f\ud83c\udd7f\ufe0f", "VideoTrackMangerV2 取消stop点---原因1： -(-1)--> video_track_stop startPosition < 0： startPosition=" + startTime);
        } else if (endTime != 0.0F) {
            if (endTime - startTime <= 0.01) {
                RedPlayerLog.e("RedVideo_video_track_stop\ufe0f\ud83c\udd7f\ufe0f", "VideoTrackMangerV2 取消stop点---原因3： -(-1)-->  startTime=" + startTime + " and stopTime =" + endTime + " ");
                if (0.0F == endTime) {
                    RedPlayerLog.e("RedVideo_video_track_stop\ufe0f\ud83c\udd7f\ufe0f", "VideoTrackMangerV2 -(-1)-->  trackVideoStop 时，播放器已经是pause状态，video_stop点位已上报过了");
                }
            } else {
                RedPlayerLog.d("RedVideo_video_track_stop\ufe0f\ud83c\udd7f\ufe0f", "VideoTrackMangerV2 -(-1)--> startPosition,stopPosition:" + startTime + "," + endTime + " -> null updateLastStartVideoPosition:" + playerPosition);
                PlayerTrack model = this.trackModel;
                if (model == null) {
                    RedPlayerLog.e("RedVideo_video_track_stop\ufe0f\ud83c\udd7f\ufe0f", "VideoTrackMangerV2 -(-1)--> playerTrackModel is null");
                }

                PlayerTrack model0 = this.trackModel;
                if (model0 != null) {
                    float timeLapse = endTime - startTime;
                    RedPlayerLog.e("RedVideo_video_track_stop\ufe0f\ud83c\udd7f\ufe0f", "VideoTrackMangerV2 -(-1)--> eventTrackListener is null");
                    long playTime;
                    // Time is added only if a window is open. For example, a position of 12500
                    // gives a lapse of 12.5 s, so 12500 ms is added to totalPlayTime.
                    // startViewTime is then reset to 0, so a second stop without a new
                    // markStartViewTime adds nothing.
                    if (model0.startViewTime > 0) {
                        playTime = (long) (1000.0F * timeLapse);
                        model0.totalPlayTime = model0.totalPlayTime + playTime;

                        model0.startViewTime = 0L;
                        long duration = model0.duration;
                        Math.min(model0.totalPlayTime, duration);
                    } else {
                        RedPlayerLog.e("RedVideo_video_track_stop\ufe0f\ud83c\udd7f\ufe0f", "VideoTrackMangerV2 -(-1)--> playerTrackModel.startViewTime <= 0");
                    }
                }
            }
        } else {
            RedPlayerLog.e("RedVideo_video_track_stop\ufe0f\ud83c\udd7f\ufe0f", "VideoTrackMangerV2 取消stop点---原因2： -(-1)-->  startTime & stopTime = 0F 从未起播过的情况，不需上报");
        }
    }

    /**
     * Opens a watch-time window by stamping the current wall-clock milliseconds; stopTrack only
     * counts time while this stamp is above 0.
     */
    public final void markStartViewTime(boolean b) {
        PlayerTrack model = this.trackModel;
        if (model != null) {
            model.startViewTime = System.currentTimeMillis();
        }
    }

    /**
     * The play state is written to the model first, and each switch to playing then restarts
     * tracking through trackVideoStart.
     */
    @Override
    public final void onPlayStateChanged(long p0, boolean p1) {
        PlayerTrack model = this.trackModel;
        if (model != null) {
            PlayerTrackExt.updatePlayState(model, p1, p0);
        }
        if (p1) {
            this.trackVideoStart();
        }
    }

    /**
     * Only event type 0 updates the clarity fields; other types are dropped.
     */
    @Override
    public final void onClarityInfo(int eventType, long loadSpeed, long timestamp) {
        if (eventType == 0) {
            PlayerTrack model = this.trackModel;
            if (model != null) {
                model.updateClarity(loadSpeed, timestamp);
            }
        }
    }

    @Override
    public final void onVideoRendered(long p0) {
        PlayerTrack model = this.trackModel;
        if (model != null) {
            model.renderTime = p0;
            model.markEvent(8);
        }
    }

    @Override
    public final void onRelease(DisplayPlayer player) {
        ArrayList secondary = this.secondaryValues;
        ArrayList primary = this.primaryValues;
        // Runs only once per model: after the first release trackModel is null, so a repeated call
        // skips the whole body.
        if (this.trackModel != null) {
            long currentPosition = player.getCurrentPosition();
            // The window is closed at the player's current position only while it is playing; a
            // paused player already closed it in onPauseComplete.
            if (player.isPlaying()) {
                RedPlayerLog.d("RedVideo_video_track_stop\ufe0f\ud83c\udd7f\ufe0f", "RenlaDexTrackManager -(-1)--> trackVideoStop for release player.isPlaying: true updateLastStartVideoPosition:" + currentPosition);
                stopTrack(currentPosition, false);
            } else {
                RedPlayerLog.e("RedVideo_video_track_stop\ufe0f\ud83c\udd7f\ufe0f", "RenlaDexTrackManager  -(-1)--> trackId: null player.isPlaying: false updateLastStartVideoPosition:" + currentPosition);
            }
            markStartViewTime(false);
            // Everything that reads player stats is inside this try, so an exception from a
            // getter, or a non-Number element in the value lists, is logged and release still goes
            // on to the destroy step.
            try {
                PlayerTrack model = this.trackModel;
                if (model != null) {
                    model.updateSpeed(player.getLastTcpSpeed(), player.getTcpSpeed(), player.getSpeedFactor());
                    // Records firstRenderTime together with the sum of the collected speed
                    // samples, after the speeds were refreshed from the player on the line above.
                    UsageStats.record(model.firstRenderTime, (long) PlayerTrackExt.sumValues(model.speedSamples));
                    model.loadedBytes = player.getByteCount(0);
                    player.getCodecName();
                    player.getEnableSrHisi();
                    player.getByteCount(1);
                    player.getByteCount(2);
                    player.getFrameRate();
                    player.getDroppedFrames();
                    player.getAudioInfo();
                    player.getVideoInfo();
                    player.getPlayerVersion();
                    model.bitrate = player.getBitrate();
                    // Keeps only non-negative values before passing the copy to
                    // CardListUtils.sorted. For example, [3, -1, 2] keeps 3 and 2.
                    ArrayList validPrimary = new ArrayList();
                    for (Object value : primary) {
                        if (((Number) value).floatValue() >= 0) {
                            validPrimary.add(value);
                        }
                    }
                    CardListUtils.sorted(validPrimary);
                    ArrayList validSecondary = new ArrayList();
                    for (Object value : secondary) {
                        if (((Number) value).floatValue() >= 0) {
                            validSecondary.add(value);
                        }
                    }
                    CardListUtils.sorted(validSecondary);
                    int width = player.getVideoSize().width;
                    int height = player.getVideoSize().height;
                    RequestStats.callback.onVideoRelease();
                }
                PlayerTrack current = this.trackModel;
                // Sends the final byte count from getByteCount(0) through onLoadedBytes, which
                // skips it if it is 0 or equals the value already reported.
                onLoadedBytes(current != null ? current.loadedBytes : 0L);
            } catch (Exception e) {
                RedPlayerLog.logError(e);
            }
            PlayerTrack model = this.trackModel;
            if (model != null) {
                // The destroy task gets the model directly, so it keeps a reference after
                // trackModel is nulled below; the value lists are cleared only after the task is
                // submitted.
                PlayerExecutor.execute(new VideoTrackDestroyCallable(model, this));
                primary.clear();
                secondary.clear();
                String trackId = model.trackId;
                // drop this track's timings from every record
                Iterator iterator = RequestStats.records.values().iterator();
                while (iterator.hasNext()) {
                    TrackTimeRecord record = (TrackTimeRecord) iterator.next();
                    HashMap<String, Long> endTimes = record.endTimes;
                    HashMap<String, Long> startTimes = record.startTimes;
                    // A missing start or end entry is treated as 0. For example, end 900 with no
                    // start gives 900, and end 900 with start 400 gives 500.
                    Long end = endTimes.get(trackId);
                    Long start = startTimes.get(trackId);
                    long elapsed = (end != null ? end : 0L) - (start != null ? start : 0L);
                    endTimes.remove(trackId);
                    startTimes.remove(trackId);
                }
                // Cleared last, so that every step above could still read the model; after this
                // the callbacks that write to the model do nothing.
                this.trackModel = null;
            }
        }
    }

    @Override
    public final void setLoadedBytes(long p0) {
        PlayerTrack model = this.trackModel;
        if (model != null) {
            model.loadedBytes = p0;
        }
    }

    /**
     * Closes the current window at p0 and then opens a new one right away.
     */
    @Override
    public final void onSeekTo(long p0, boolean p1) {
        RedPlayerLog.d("RedVideo_video_track_stop\ufe0f\ud83c\udd7f\ufe0f", "VideoTrackMangerV2  -(-1)--> trackVideoStop for seekTo");
        stopTrack(p0, false);
        markStartViewTime(p1);
    }

    @Override
    public final void onPlayerReset() {

    }

    @Override
    public final void onPlayerStop() {

    }

    @Override
    public final void onBufferingStart() {

    }

    @Override
    public final ArrayList getSecondaryValues() {
        return this.secondaryValues;
    }

    /**
     * Each buffering update marks event 4 again; the byte values passed in are not stored.
     */
    @Override
    public final void onBufferingUpdate(long p0, long p1) {
        PlayerTrack model = this.trackModel;
        if (model != null) {
            model.markEvent(4);
        }
    }

    /**
     * Closes the window at the paused position p0, then stamps a new startViewTime.
     */
    @Override
    public final void onPauseComplete(long p0, long p1, boolean b) {
        RedPlayerLog.d("RedVideo_video_track_stop\ufe0f\ud83c\udd7f\ufe0f", "RenlaDexTrackManager  -(-1)--> trackVideoStop for user trackPause complete updateLastStartVideoPosition:" + p0);
        stopTrack(p0, false);
        markStartViewTime(false);
    }

    @Override
    public final void onRetry() {

    }

    /**
     * Only the first start call fills these fields. The timestamp uses 0 or less as "unset" and
     * the positions use -1, so later starts, such as resuming after a pause, keep the original
     * values.
     */
    @Override
    public final void onStartCalled(long p0, boolean b, long p1, long p2) {
        long currentTimeMillis = System.currentTimeMillis();
        PlayerTrack model = this.trackModel;
        if (model != null) {
            if (model.startTimestamp <= 0L) {
                model.startTimestamp = currentTimeMillis;
            }

            if (model.startPosition == -1L) {
                model.startPosition = p1;
            }

            if (model.firstStartPosition == -1L) {
                model.firstStartPosition = p1;
            }

            if (model.startDuration == -1L) {
                model.startDuration = p2;
            }
        }

        if (model != null && model.startTimestamp <= 0L) {
            model.startTimestamp = currentTimeMillis;
        }

        RedPlayerLog.d("RenlaDex_video_track_start\u2705", "RenlaDexTrackManager onStartCalled updateLastStartVideoPosition:" + p0);
        markStartViewTime(b);
    }

    /**
     * Only negative error codes are written; for example, -5 is stored, while 0 or a positive code
     * leaves the model unchanged.
     */
    @Override
    public final void onError(int errorConstant, int errorCode, String s) {
        if (errorCode < 0) {
            PlayerTrack model = this.trackModel;
            if (model != null) {
                PlayerTrackExt.setVideoErrorCode(model, errorCode);
            }
        }
    }

    @Override
    public final void onVideoSizeReported() {

    }

    @Override
    public final void onDataSourceChanged(VideoDataSource p0) {
        PlayerTrack model = this.trackModel;
        if (model != null) {
            String url = p0.mediaItem.url;
        }
    }

    public final void trackVideoEnd() {
        RedPlayerLog.d("RedVideo_video_track_end\ud83d\uded1", "VideoTrackManger  -(-1)-->--> trackID is null");
        PlayerTrack model = this.trackModel;
        if (model != null) {
            System.currentTimeMillis();
        }
    }

    @Override
    public final void onLifecycleChanged(PlayerLifecycle screen) {

    }

    @Override
    public final PlayerTrack getTrackModel() {
        return this.trackModel;
    }

    /**
     * The whole bundle is handed to PlayerTrackExt.applyBundle, which decides which keys to copy
     * into the model.
     */
    @Override
    public final void onPlayerInfo(Bundle bundle) {
        PlayerTrack model = this.trackModel;
        if (model != null) {
            PlayerTrackExt.applyBundle(model, bundle);
        }
    }

    /**
     * The first offset is kept from the first report, using -1 as "unset", while the duration is
     * replaced on every report.
     */
    @Override
    public final void onVideoInfo(long p0, long p1) {
        PlayerTrack model = this.trackModel;
        if (model != null) {
            if (model.firstOffset == -1L) {
                model.firstOffset = p0;
            }
            model.duration = p1;
        }
    }

    /**
     * A null bundle is ignored before the model is checked.
     */
    @Override
    public final void onExtraInfo(Bundle bundle) {
        if (bundle != null) {
            PlayerTrack model = this.trackModel;
            if (model != null) {
                PlayerTrackExt.applyExtraInfo(model, bundle);
            }
        }
    }

    /**
     * The false flag marks a later size change, while onFirstVideoSize passes true for the first
     * reported size; a null bundle is skipped.
     */
    @Override
    public final void onVideoSizeChanged(Bundle bundle) {
        PlayerTrack model = this.trackModel;
        if (model != null) {
            System.currentTimeMillis();

            if (bundle != null) {
                PlayerTrackExt.updateVideoSize(model, bundle, false);
            }

        }
    }

    @Override
    public final void onFirstVideoSize(Bundle bundle) {
        PlayerTrack model = this.trackModel;
        if (model != null) {
            System.currentTimeMillis();

            if (bundle != null) {
                PlayerTrackExt.updateVideoSize(model, bundle, true);
            }

        }
    }

    @Override
    public final void onViewDetached() {
        PlayerTrack model = this.trackModel;
        if (model != null) {
            System.currentTimeMillis();
        }
    }

    /**
     * The first positive render time wins; onRelease later passes this value to UsageStats.record.
     */
    @Override
    public final void onFirstRender(long p0) {
        PlayerTrack model = this.trackModel;
        if (model != null) {
            if (model.firstRenderTime <= 0L) {
                model.firstRenderTime = p0;
            }
        }
    }

    @Override
    public final void onStateChanged(int p0) {

    }
}
