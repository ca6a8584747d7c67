/*
 * Stand-in for com.tencent.mars.xlog.Xlog, Tencent Mars's native log appender (not served by any
 * registry). Only the members the app calls; it keeps the settings (nothing is written natively).
 */
package com.tencent.mars.xlog;

public class Xlog {
    private static long maxAliveTime;
    private static long maxFileSize;
    private static boolean consoleLogOpen;
    private static String logDir;
    private static int level;

    public static synchronized void setMaxAliveTime(long seconds) {
        maxAliveTime = seconds;
    }

    public static synchronized void setMaxFileSize(long bytes) {
        maxFileSize = bytes;
    }

    public static synchronized void appenderOpen(int level, int mode, String cacheDir, String logDir, String namePrefix,
                                                 int cacheDays, String pubKey) {
        Xlog.level = level;
        Xlog.logDir = logDir;
    }

    public static synchronized void setConsoleLogOpen(boolean open) {
        consoleLogOpen = open;
    }

    public static synchronized String getLogDir() {
        return logDir;
    }
}
