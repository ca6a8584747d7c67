/*
 * Runnable that forwards a SpeedTestConfig to a SpeedTestManager entry point picked by taskType: 0
 * calls waitTokenAndStart and 1 calls runSpeedTestIfEnabled.
 */
package com.lorvodex.uploader.speedtest;

public final class SpeedTestRunnable implements Runnable {
    public final SpeedTestConfig config;
    public final int taskType;

    public SpeedTestRunnable(SpeedTestConfig config, int taskType) {
        this.taskType = taskType;
        this.config = config;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0:
                SpeedTestManager.waitTokenAndStart(this.config);
                return;
            case 1:
                SpeedTestManager.runSpeedTestIfEnabled(this.config);
                return;
        }
        // Reached for every taskType other than 0 and 1, because both of those cases return.
        SpeedTestManager.runScheduledSpeedTest(this.config);
    }
}
