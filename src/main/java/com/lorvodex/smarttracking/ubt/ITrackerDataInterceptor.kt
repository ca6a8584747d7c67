/*
 * Callback contract whose implementers receive a TrackBeanUbt through onIntercept.
 */
package com.lorvodex.smarttracking.ubt

import com.lorvodex.smarttracking.core.TrackBeanUbt

interface ITrackerDataInterceptor {
    fun onIntercept(ubtBean: TrackBeanUbt)
}
