package com.lorvodex.skynet.interceptors

/**
 * The business side of a request's prediction (RequestPredictConfig.predictCallback): told when the
 * request is predicted to fail, and when it timed out.
 */
interface IRequestPredictCallback {
    fun onPredictFail()

    fun onTimeout()
}
