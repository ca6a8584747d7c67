// Stand-in for Tencent COS Android SDK (cos-android), which no registry serves: the members the uploader calls.
package com.tencent.qcloud.core.logger;

public interface LogAdapter {
    boolean isLoggable(int level, String tag);

    void log(int level, String tag, String message, Throwable thr);
}
