// Stand-in for Tencent COS Android SDK (cos-android), which no registry serves: the members the uploader calls.
// Hands the SDK's log lines to the adapters added by the app.
package com.tencent.qcloud.core.logger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class QCloudLogger {
    public static final int INFO = 4;
    public static final int WARN = 5;
    private static final List<LogAdapter> ADAPTERS = new CopyOnWriteArrayList<>();

    private QCloudLogger() {
    }

    public static void addAdapter(LogAdapter adapter) {
        if (adapter == null) {
            return;
        }
        for (LogAdapter a : ADAPTERS) {
            if (a.getClass() == adapter.getClass()) {
                return;
            }
        }
        ADAPTERS.add(adapter);
    }

    public static void i(String tag, String message) {
        log(INFO, tag, message, null);
    }

    public static void w(String tag, String message, Throwable thr) {
        log(WARN, tag, message, thr);
    }

    private static void log(int level, String tag, String message, Throwable thr) {
        for (LogAdapter a : ADAPTERS) {
            if (a.isLoggable(level, tag)) {
                a.log(level, tag, message, thr);
            }
        }
    }
}
