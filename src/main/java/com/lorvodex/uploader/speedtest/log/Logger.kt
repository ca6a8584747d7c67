/*
 * Sends all speed-test logging through one replaceable SpeedTestLogger sink. Each call prefixes
 * its tag with a fixed string before passing it on. A call with a single argument resolves to the
 * untagged overload. The tagged overloads, whose tag has a default, are reached only by passing a
 * tag or by naming format.
 */
package com.lorvodex.uploader.speedtest.log

object Logger {
    private const val TAG = "UploaderSpeedTest"

    /**
     * An anonymous object that overrides nothing, so every call reaches the interface's default
     * bodies until setLogger swaps it.
     */
    private var logger: SpeedTestLogger = object : SpeedTestLogger {}

    /**
     * The new sink applies to every later call made through this object.
     */
    fun setLogger(l: SpeedTestLogger) {
        logger = l
    }

    fun d(tag: String? = null, format: String) {
        // The prefix and the caller's tag are joined with a hyphen, so tag "Upload" gives
        // "UploaderSpeedTest-Upload".
        logger.d("$TAG-$tag", format)
    }

    fun i(tag: String? = null, format: String) {
        logger.i("$TAG-$tag", format)
    }

    fun e(tag: String? = null, format: String) {
        logger.e("$TAG-$tag", format)
    }

    fun w(tag: String? = null, format: String) {
        logger.w("$TAG-$tag", format)
    }

    fun v(tag: String? = null, format: String) {
        logger.v("$TAG-$tag", format)
    }

    fun logError(msg: String? = null, throwable: Throwable) {
        // Unlike the level methods, the prefix goes out alone here and the caller's text travels
        // as the message beside the throwable.
        logger.logError(TAG, msg, throwable)
    }

    fun d(format: String) {
        logger.d(TAG, format)
    }

    fun i(format: String) {
        logger.i(TAG, format)
    }

    fun e(format: String) {
        logger.e(TAG, format)
    }

    fun w(format: String) {
        logger.w(TAG, format)
    }

    fun v(format: String) {
        logger.v(TAG, format)
    }

    fun logError(throwable: Throwable) {
        logger.logError(TAG, null, throwable)
    }

}
