/*
 * Sends all tracker log and error output through one replaceable ILogger, which by default writes
 * to android.util.Log at info and error level.
 */
package com.lorvodex.smarttracking.logging

import android.util.Log

object TrackerLogger {

    interface ILogger {

        fun log(tag: String, log: String)

        fun error(tag: String, t: Throwable);
    }

    private var LOGGER: ILogger = object : ILogger {
        override fun log(tag: String, log: String) {
            Log.i(tag, log)
        }

        override fun error(tag: String, t: Throwable) {
            // The message is empty, so the throwable's own message and stack trace carry the
            // detail.
            Log.e(tag, "", t)
        }
    }

    fun error(tag: String, t: Throwable) {
        LOGGER.error(tag, t);
    }

    fun log(tag: String, log: String) {
        LOGGER.log(tag, log);
    }

    /**
     * A null argument is ignored, so the current logger stays in place rather than being reset to
     * the default.
     */
    fun setLogger(logger: ILogger?) {
        if (logger != null) {
            LOGGER = logger;
        }
    }
}
