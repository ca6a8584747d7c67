/*
 * Thread factory whose type, fixed at construction, picks the class that builds the thread: 0 goes
 * to SpeedTestUploader, 1 to TokenManager, and any other value to SpeedTestManager.
 */
package com.lorvodex.uploader.speedtest;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory2 implements ThreadFactory {
    public final int type;

    public NamedThreadFactory2(int type) {
        this.type = type;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        switch (this.type) {
            case 0:
                return SpeedTestUploader.newWorkerThread(runnable);
            case 1:
                return TokenManager.newUploaderThread(runnable);
            default:
                return SpeedTestManager.newScheduledThread(runnable);
        }
    }
}
