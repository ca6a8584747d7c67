package com.lorvodex.skynet.adapter.base

import com.lorvodex.skynet.retry.RetrySetting

/**
 * A call source whose HTTP call can be retried by a [RetrySetting].
 */
interface XYRetryCall {
    fun setRetry(retrySetting: RetrySetting)
}
