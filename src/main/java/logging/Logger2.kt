/*
 * Every public function only fills in the category, throwable and level and forwards to write,
 * which builds the tag and calls the matching XHSLog method. Nothing here filters by level or
 * keeps state between calls. Calls without a level use LogLevel.DEFAULT_LEVEL, which is INFO. The
 * short forms d, i and e forward to debug, info and error.
 */
package logging

import com.lorvodex.xhs.log.XHSLog

/**
 * The in-house log facade of the SDKs (long link, network, animation, device level): every line
 * goes to XHSLog under "<category>/<tag>" at its level; lines without a category are APP_LOG.
 */
object Logger2 {

    @JvmStatic
    fun log(tag: String, msg: String) = write(LogCategory.APP_LOG, tag, msg, null, LogLevel.DEFAULT_LEVEL)

    @JvmStatic
    fun log(category: LogCategory, tag: String, msg: String) = write(category, tag, msg, null, LogLevel.DEFAULT_LEVEL)

    @JvmStatic
    fun log(category: LogCategory, tag: String, msg: String, throwable: Throwable?, level: LogLevel = LogLevel.DEFAULT_LEVEL) =
        write(category, tag, msg, throwable, level)

    /**
     * Same as the five-argument log, except that level must be given.
     */
    @JvmStatic
    fun logThrowable(category: LogCategory, tag: String, msg: String, throwable: Throwable?, level: LogLevel) =
        write(category, tag, msg, throwable, level)

    /**
     * Same as logThrowable; the level is the caller's and is not forced to ERROR.
     */
    @JvmStatic
    fun logException(category: LogCategory, tag: String, msg: String, throwable: Throwable?, level: LogLevel) =
        write(category, tag, msg, throwable, level)

    /**
     * Unlike the overload above, this one fixes the category at APP_LOG and the level at ERROR.
     */
    @JvmStatic
    fun logException(tag: String, msg: String, throwable: Throwable?) =
        write(LogCategory.APP_LOG, tag, msg, throwable, LogLevel.ERROR)

    @JvmStatic
    fun logMessage(tag: String, msg: String) = write(LogCategory.APP_LOG, tag, msg, null, LogLevel.DEFAULT_LEVEL)

    @JvmStatic
    fun debug(tag: String, msg: String) = write(LogCategory.APP_LOG, tag, msg, null, LogLevel.DEBUG)

    @JvmStatic
    fun info(tag: String, msg: String) = write(LogCategory.APP_LOG, tag, msg, null, LogLevel.INFO)

    @JvmStatic
    @JvmOverloads
    fun error(tag: String, msg: String, throwable: Throwable? = null) = write(LogCategory.APP_LOG, tag, msg, throwable, LogLevel.ERROR)

    @JvmStatic
    fun d(tag: String, msg: String) = debug(tag, msg)

    @JvmStatic
    fun i(tag: String, msg: String) = info(tag, msg)

    @JvmStatic
    @JvmOverloads
    fun e(tag: String, msg: String, throwable: Throwable? = null) = error(tag, msg, throwable)

    /** A line meant for the log file; written at INFO like the others. */
    @JvmStatic
    fun f(tag: String, msg: String) = write(LogCategory.APP_LOG, tag, msg, null, LogLevel.INFO)

    private fun write(category: LogCategory, tag: String, msg: String, throwable: Throwable?, level: LogLevel) {
        // Example: category VIDEO with tag "Player" gives the tag "VIDEO/Player".
        val fullTag = "${category.name}/$tag"
        when (level) {
            // Each branch uses the two-argument XHSLog call when there is no throwable, so null is
            // never passed to the three-argument call.
            LogLevel.DEBUG -> if (throwable == null) XHSLog.d(fullTag, msg) else XHSLog.d(fullTag, msg, throwable)
            LogLevel.INFO -> if (throwable == null) XHSLog.i(fullTag, msg) else XHSLog.i(fullTag, msg, throwable)
            LogLevel.WARN -> if (throwable == null) XHSLog.w(fullTag, msg) else XHSLog.w(fullTag, msg, throwable)
            LogLevel.ERROR -> if (throwable == null) XHSLog.e(fullTag, msg) else XHSLog.e(fullTag, msg, throwable)
        }
    }
}
