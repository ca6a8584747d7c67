/*
 * Finds the name of the current process and tells whether it is the main process, whose name
 * equals the package name. On Android P and later the platform answers directly. Earlier versions
 * match this process id against ActivityManager's running processes and fall back to the package
 * name.
 */
package com.lorvodex.utils.core;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import com.lorvodex.utils.XYUtilsCenter;

/**
 * The name of the current process.
 */
public final class ProcessUtils {

    private ProcessUtils() {
    }

    public static String getCurrentProcessName() {
        return getCurrentProcessName(XYUtilsCenter.getApplication());
    }

    public static String getCurrentProcessName(Context context) {
        // On P and later the context is never read, so even a null context gets a real name here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        if (context == null) return "";
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) return info.processName;
            }
        }
        return context.getPackageName();
    }

    public static boolean isMainProcess(Context context) {
        // A null context gives false; a secondary process named like "pkg:push" differs from the
        // package name and also gives false.
        return context != null && context.getPackageName().equals(getCurrentProcessName(context));
    }
}
