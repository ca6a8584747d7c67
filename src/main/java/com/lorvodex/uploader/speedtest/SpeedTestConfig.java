/*
 * Holds speed-test settings with no setters: an enable flag, a test file size defaulting to 100, a
 * duration clamped to 15 to 90 seconds and a fixed 10-second timeout.
 */
package com.lorvodex.uploader.speedtest;

public class SpeedTestConfig {

    private static final int DEFAULT_FILE_SIZE = 100;
    private static final int DEFAULT_DURATION = 30;
    private static final int MAX_DURATION = 90;
    private static final int MIN_DURATION = 15;

    private boolean enable;
    private int fileSizeKb;
    private int durationSec;
    private int timeoutSec = 10;

    /**
     * Public callers choose only the flag and the duration; the file size is always the default of
     * 100.
     */
    public SpeedTestConfig(boolean enable, int durationSec) {
        this(enable, DEFAULT_FILE_SIZE, durationSec);
    }

    private SpeedTestConfig(boolean enable, int fileSizeKb, int durationSec) {
        // Clamps out-of-range durations, so 5 becomes 15 and 120 becomes 90; fileSizeKb is stored
        // unchecked.
        if (durationSec < MIN_DURATION) {
            durationSec = MIN_DURATION;
        } else if (durationSec > MAX_DURATION) {
            durationSec = MAX_DURATION;
        }
        this.enable = enable;
        this.fileSizeKb = fileSizeKb;
        this.durationSec = durationSec;
    }

    /**
     * Disabled, with a file size of 100 and a 30-second duration, which lies inside the clamp
     * range.
     */
    public static SpeedTestConfig defaultConfig() {
        return new SpeedTestConfig(false, DEFAULT_FILE_SIZE, DEFAULT_DURATION);
    }

    public int getDurationSec() {
        return durationSec;
    }

    public int getFileSizeKb() {
        return fileSizeKb;
    }

    public int getTimeoutSec() {
        return timeoutSec;
    }

    public boolean isEnable() {
        return enable;
    }

    @Override
    public String toString() {
        return "SpeedTestConfig{" +
                "enable=" + enable +
                ", fileSizeKb=" + fileSizeKb +
                ", durationSec=" + durationSec +
                ", timeoutSec=" + timeoutSec +
                '}';
    }
}
