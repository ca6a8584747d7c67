/*
 * Runnable that defers one of two calls, and which one depends on the constructor used. The
 * SpeedTestConfig constructor sets type 0, so run starts a timed speed test with the tag. The
 * EventDispatcher constructor sets type 1, so run passes the dispatcher and tag to the static
 * method e.
 */
package com.lorvodex.uploader.speedtest;

import androidx.media3.exoplayer.audio.AudioRendererEventListener;

public final class SpeedTestDispatchRunnable implements Runnable {
    /**
     * Holds either a SpeedTestConfig or an EventDispatcher, and run casts it according to
     * taskType, so the two fields must stay paired as the constructors set them.
     */
    public final Object instance;
    public final long tag;
    public final int taskType;

    public SpeedTestDispatchRunnable(long tag, SpeedTestConfig speedTestConfig) {
        this.taskType = 0;
        this.tag = tag;
        this.instance = speedTestConfig;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0:
                SpeedTestManager.runTimedSpeedTest(this.tag, (SpeedTestConfig) this.instance);
                return;
            default:
                AudioRendererEventListener.EventDispatcher.e((AudioRendererEventListener.EventDispatcher) this.instance, this.tag);
                return;
        }
    }

    public SpeedTestDispatchRunnable(AudioRendererEventListener.EventDispatcher eventDispatcher, long tag) {
        this.taskType = 1;
        this.instance = eventDispatcher;
        this.tag = tag;
    }
}
