/*
 * Polls a RedPlayer's playback on a shared background thread and publishes its progress. Each
 * tracker posts its updateTask to a Handler on the static "VideoProgress" HandlerThread. Every run
 * reads the position, records speed samples and player statistics into the current PlayerTrack,
 * emits the position on positionSubject, and reposts itself after intervalMs while running is
 * true. start and stop flip running and cancel pending runs.
 */
package video.progress;

import android.os.Handler;
import android.os.HandlerThread;

import cards.CardListUtils;

import collections.CollectionUtils;

import com.xiaomi.push.LogHelper;
import com.lorvodex.redplayer.v2.controller.RedPlayer;

import java.util.ArrayList;

import app.player2.PlaybackController;

import player.DisplayPlayer;

import app.player3.PlayerTrack;

import usage.UsageStats;

public final class VideoProgressTracker {
    /**
     * Started once when the class loads, at priority 10 (Android's background priority). All
     * trackers share its single looper, so their runs execute one at a time.
     */
    public static final HandlerThread progressThread;
    public final Handler handler;
    /**
     * Delay between runs, 200 ms after construction. It is read only when rescheduling, so a
     * change applies from the next post.
     */
    public long intervalMs;
    public final RedPlayer player;
    /**
     * Set by start and stop, and read at the end of each run to decide whether to post again.
     */
    public boolean running;
    public final Runnable updateTask;

    static {
        HandlerThread handlerThread = new HandlerThread("VideoProgress", 10);
        handlerThread.start();
        progressThread = handlerThread;
    }

    public VideoProgressTracker(RedPlayer player2) {
        this.player = player2;
        this.updateTask = new Runnable() {
            public final void run() {
                long currentPosition = VideoProgressTracker.this.player.getCurrentPosition();
                PlaybackController state = VideoProgressTracker.this.player.getVideoInfo();
                if (state != null) {
                    PlayerTrack inst = state.getState();
                    if (inst != null) {
                        // Report speed once per elapsed second of playback
                        if (currentPosition / 1000.0f >= ((float) (inst.errorCode + 1))) {
                            long tcpSpeed = VideoProgressTracker.this.player.getTcpSpeed();
                            long lastTcpSpeed = VideoProgressTracker.this.player.getLastTcpSpeed();
                            float bitrate = VideoProgressTracker.this.player.getSpeed();
                            PlaybackController controller = VideoProgressTracker.this.player.getVideoInfo();
                            if (controller != null) {
                                controller.setSpeedAt(lastTcpSpeed, tcpSpeed, bitrate);
                            }
                            // errorCode counts the seconds already sampled. At 2.3 s with
                            // errorCode 1, 2.3 >= 2, so a sample is taken and errorCode becomes 2,
                            // and the next sample waits until 3.0 s. Only one sample is taken per
                            // run, so after a jump forward the count catches up one second per
                            // tick.
                            inst.errorCode++;
                        }
                    }
                }
                // Any exception while gathering statistics is only logged, so the position is
                // still emitted and the task still reposts.
                try {
                    PlaybackController state2 = VideoProgressTracker.this.player.getVideoInfo();
                    if (state2 != null) {
                        PlayerTrack inst2 = state2.getState();
                        if (inst2 != null) {
                            inst2.recordProgress(VideoProgressTracker.this.player.playerHolder.getLastTcpSpeed(), VideoProgressTracker.this.player.playerHolder.getTcpSpeed(), VideoProgressTracker.this.player.playerHolder.getSpeed());
                            UsageStats.record(inst2.timeStart, (long) CollectionUtils.sum(inst2.bufferTimes));
                            DisplayPlayer displayer = VideoProgressTracker.this.player.playerHolder.displayPlayer;
                            if (displayer != null) {
                                displayer.getPlayUrl();
                                displayer.getVideoCodec();
                                displayer.getAudioCodec();
                                displayer.getVideoFps();
                                displayer.getVideoBitrate();
                                inst2.cdnHost = displayer.getCdnHost();
                                int videoWidth = displayer.getVideoSize().width;
                                int videoHeight = displayer.getVideoSize().height;
                                displayer.getVideoCachedDuration();
                                displayer.getAudioCachedDuration();
                                displayer.getVideoCachedBytes();
                                displayer.getAudioCachedBytes();
                                displayer.getSeekLoadDuration();
                                displayer.getTcpSpeed();
                                displayer.getEnableSrHisi();
                                long lastClockTime = displayer.getCurrentPosition();
                                // lastSeq only grows: a smaller position, e.g. after seeking back,
                                // leaves it unchanged.
                                if (lastClockTime > inst2.lastSeq) {
                                    inst2.lastSeq = lastClockTime;
                                }
                                displayer.getCacheStatus();
                                state2.onTick(displayer.getStatInfo(0));
                            }
                            Iterable k = state2.getPlaylist();
                            ArrayList destination = new ArrayList();
                            for (Object t : k) {
                                // Negative entries are dropped before sorting. A non-Number entry
                                // makes the cast throw, which the catch below logs.
                                if (((Number) t).floatValue() >= 0) {
                                    destination.add(t);
                                }
                            }
                            CardListUtils.sort(destination);
                            Iterable m = state2.getQueue();
                            ArrayList destination2 = new ArrayList();
                            for (Object t2 : m) {
                                if (((Number) t2).floatValue() >= 0) {
                                    destination2.add(t2);
                                }
                            }
                            CardListUtils.sort(destination2);
                        }
                    }
                } catch (Exception e) {
                    LogHelper.logException(e);
                }
                // Emitted on every run, including when the state lookups found nothing or threw.
                VideoProgressTracker.this.player.positionSubject.onNext(currentPosition);
                // Reposting only while running stops the loop after stop(). A run already in
                // progress still finishes and emits one last position.
                if (VideoProgressTracker.this.running) {
                    VideoProgressTracker.this.handler.postDelayed(VideoProgressTracker.this.updateTask, VideoProgressTracker.this.intervalMs);
                }
            }
        };
        // Bound to the shared thread's looper, so every post of updateTask runs there rather than
        // on the caller's thread.
        this.handler = new Handler(progressThread.getLooper());
        this.intervalMs = 200;
    }

    /**
     * Does nothing while already running. Otherwise it clears any leftover post so that only one
     * loop is queued per tracker, then posts the first run with no delay.
     */
    public static void start(VideoProgressTracker tracker) {
        if (!tracker.running) {
            Handler handler = tracker.handler;
            Runnable task = tracker.updateTask;
            handler.removeCallbacks(task);
            tracker.running = true;
            handler.post(task);
        }
    }

    /**
     * Logs the flag before changing it; if the tracker is already stopped, nothing else happens.
     */
    public final void stop() {
        LogHelper.log("RenlaDex_progress", "[RedMediaPlayerProgressListener].abandonUpdateProgress reqLooping:" + this.running);
        if (this.running) {
            this.running = false;
            this.handler.removeCallbacks(this.updateTask);
        }
    }
}
