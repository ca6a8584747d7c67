package com.soltarex.somo.basework.common.utils

import dh.Logger2

object SomoLog {
    private const val TAG = "Somo"

    fun d(msg: String) = Logger2.debug(TAG, msg)
    /**
     * The tag is appended to "Somo" with no separator: d("Net", msg) logs under "SomoNet".
     */
    fun d(tag: String, msg: String) = Logger2.debug("$TAG$tag", msg)

    fun i(msg: String) = Logger2.info(TAG, msg)
    fun i(tag: String, msg: String) = Logger2.info("$TAG$tag", msg)

    fun w(msg: String) = Logger2.warn(TAG, msg)
    fun w(tag: String, msg: String) = Logger2.warn("$TAG$tag", msg)

    fun e(msg: String) = Logger2.error(TAG, msg)
    fun e(tag: String, msg: String) = Logger2.error("$TAG$tag", msg)
    fun e(tag: String, msg: String, e: Throwable) = Logger2.error("$TAG$tag", msg, e)
}
