/*
 * Formats per-class log lines and sends them either to one process-wide OnLogger listener or to
 * Android's Log under the fixed tag UN-SDK. Each instance only supplies a class or tag name. The
 * minimum level and the listener are static, so setLoggerLevel, setOnLoggerListener and release
 * affect every Logger at once. Every public d/e/i/v/w overload goes through the four-argument log,
 * which filters by level, builds the message and then picks where it goes.
 */
package com.brirodex.mobile.sdk.utils;

import android.util.Log;

public class Logger {

    private static final String TAG = "UN-SDK";
    private static final String EMPTY = "";
    private static final String Brackets = "()";
    private static final String colon = " : ";
    private static final String arrow = " -> ";
    /**
     * Shared by all instances; when non-null it receives every message that passes the level
     * filter, and Logcat gets nothing.
     */
    private static OnLogger listener;
    private final String className;
    /**
     * Minimum priority that is printed; with the default VERBOSE (2 in Android's Log) every level
     * from VERBOSE to ERROR passes.
     */
    private static int priorityLevel = Log.VERBOSE;

    /**
     * Only the simple name is kept, so a nested class shows just its own name in the message
     * prefix, not its outer class.
     */
    public Logger(Class<?> clazz) {
        this.className = clazz.getSimpleName();
    }

    /**
     * The string becomes only the message prefix; the Logcat tag stays UN-SDK.
     */
    public Logger(String tag) {
        this.className = tag;
    }

    private void log(int priority, String methodName, String message) {

        log(priority, methodName, message, null);
    }

    public void d(String methodName, String message) {

        log(Log.DEBUG, methodName, message);
    }

    public void e(String methodName, String message) {

        log(Log.ERROR, methodName, message);
    }

    public void i(String methodName, String message) {

        log(Log.INFO, methodName, message);
    }

    public void v(String methodName, String message) {

        log(Log.VERBOSE, methodName, message);
    }

    public void w(String methodName, String message) {

        log(Log.WARN, methodName, message);
    }

    /**
     * Drops the call early when it is below the level, then prefixes the message, then hands it to
     * the listener or to Log.
     */
    private void log(int priority, String methodName, String message, Throwable throwable) {

        if (!shouldCreateLog(priority)) {
            return;
        }

        // With a null methodName the message passes through without the class prefix; otherwise,
        // for class Foo, method bar and message x, the result is 'Foo -> bar() : x'.
        if (methodName != null) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(className)
                         .append(arrow)
                         .append(methodName)
                         .append(Brackets)
                         .append(colon)
                         .append(message);

            message = stringBuilder.toString();
        }

        // Read once into a local so the null check and the call use the same reference even if
        // release runs on another thread in between.
        OnLogger listener = Logger.listener;
        if (listener != null) {
            listener.log(priority, TAG, message, throwable);
            return;
        }

        // The plain line is always written when no listener is set; the throwable is handled
        // separately below.
        Log.println(priority, TAG, message);

        if (throwable == null) {
            return;
        }

        // Only the five standard levels get a stack trace; any other priority value, such as
        // Log.ASSERT, prints the line but not the throwable.
        if (priority == Log.VERBOSE) {
            Log.v(TAG, message, throwable);
        } else if (priority == Log.DEBUG) {
            Log.d(TAG, message, throwable);
        } else if (priority == Log.INFO) {
            Log.i(TAG, message, throwable);
        } else if (priority == Log.WARN) {
            Log.w(TAG, message, throwable);
        } else if (priority == Log.ERROR) {
            Log.e(TAG, message, throwable);
        }
    }

    public void d(String methodName, String message, Throwable throwable) {

        log(Log.DEBUG, methodName, message, throwable);
    }

    public void e(String methodName, String message, Throwable throwable) {

        log(Log.ERROR, methodName, message, throwable);
    }

    public void i(String methodName, String message, Throwable throwable) {

        log(Log.INFO, methodName, message, throwable);
    }

    public void v(String methodName, String message, Throwable throwable) {

        log(Log.VERBOSE, methodName, message, throwable);
    }

    public void w(String methodName, String message, Throwable throwable) {

        log(Log.WARN, methodName, message, throwable);
    }

    /**
     * These overloads pass an empty message, so the text is just the prefix, e.g. 'Foo -> bar() :
     * ', plus the throwable.
     */
    public void d(String methodName, Throwable throwable) {

        log(Log.DEBUG, methodName, EMPTY, throwable);
    }

    public void e(String methodName, Throwable throwable) {

        log(Log.ERROR, methodName, EMPTY, throwable);
    }

    public void i(String methodName, Throwable throwable) {

        log(Log.INFO, methodName, EMPTY, throwable);
    }

    public void v(String methodName, Throwable throwable) {

        log(Log.VERBOSE, methodName, EMPTY, throwable);
    }

    public void w(String methodName, Throwable throwable) {

        log(Log.WARN, methodName, EMPTY, throwable);
    }

    /**
     * Clears only the listener; the level set through setLoggerLevel stays.
     */
    public static void release() {

        listener = null;
    }

    public static void setOnLoggerListener(OnLogger listener) {

        Logger.listener = listener;
    }

    public static int getLoggerLevel() {

        return priorityLevel;
    }

    public static void setLoggerLevel(int priorityLevel) {

        Logger.priorityLevel = priorityLevel;
    }

    /**
     * Example: after setLoggerLevel(Log.WARN) (5), a d call at DEBUG (3) gets false here and is
     * skipped, while w and e pass.
     */
    public static boolean shouldCreateLog(int priority) {

        return priority >= priorityLevel;
    }

    public interface OnLogger {

        void log(int priority, String tag, String message, Throwable error);
    }
}
