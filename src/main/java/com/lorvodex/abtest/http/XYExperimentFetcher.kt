package com.lorvodex.abtest.http

import com.lorvodex.abtest.entities.FetchParams

/**
 * Fetches the experiment values of this user and device.
 */
interface XYExperimentFetcher {
    fun fetchExperimentValues(fetchParams: FetchParams?, callback: ExperimentCallback)

    interface ExperimentCallback {
        fun onFailure(e: Throwable)

        fun onSuccess(data: XYExperimentValues)
    }
}
