/*
 * Forwards every call to one UploaderLogger, tagging messages "Uploader", or "Uploader-<tag>" for
 * the tagged overloads.
 */
package com.lorvodex.robuster.core.logger

object Logger {
    private val logger = UploaderLogger()
    const val TAG = "Uploader"

    fun d(format: String) =
        logger.d(TAG, format)

    fun e(format: String) =
        logger.e(TAG, format)

    fun i(format: String) =
        logger.i(TAG, format)

    fun logError(throwable: Throwable) =
        logger.logError(TAG, null, throwable)

    fun v(format: String) =
        logger.v(TAG, format)

    fun w(format: String) =
        logger.w(TAG, format)

    /**
     * The string template renders a null tag as text, giving the tag "Uploader-null".
     */
    fun d(tag: String? = null, format: String) =
        logger.d("$TAG-$tag", format)

    fun e(tag: String? = null, format: String) =
        logger.e("$TAG-$tag", format)

    fun i(tag: String? = null, format: String) =
        logger.i("$TAG-$tag", format)

    /**
     * Unlike the tagged overloads, this one keeps the plain TAG and passes msg and throwable
     * through.
     */
    fun logError(msg: String? = null, throwable: Throwable?) =
        logger.logError(TAG, msg, throwable)

    fun v(tag: String? = null, format: String) =
        logger.v("$TAG-$tag", format)

    fun w(tag: String? = null, format: String) =
        logger.w("$TAG-$tag", format)
}
