// Stand-in for Tencent COS Android SDK (cos-android), which no registry serves: the members the uploader calls.
// How often a failed request is tried again: the number of attempts and the wait between them (ms).
package com.tencent.qcloud.core.task;

public class RetryStrategy {
    private final int initTimeout;
    private final int maxTimeout;
    private final int maxAttempts;

    public RetryStrategy(int initTimeout, int maxTimeout, int maxAttempts) {
        this.initTimeout = initTimeout;
        this.maxTimeout = maxTimeout;
        this.maxAttempts = maxAttempts;
    }

    public int getMaxAttempts() {
        return maxAttempts;
    }

    public long getNextDelay(int attempt) {
        long delay = (long) initTimeout << Math.max(0, attempt - 1);
        return Math.min(delay, maxTimeout);
    }
}
