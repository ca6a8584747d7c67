/*
 * Keeps one shared list of interceptors and passes each tracked bean through all of them in
 * registration order. Every access locks this object, so interceptors run while the lock is held.
 */
package com.lorvodex.smarttracking.ubt

import com.lorvodex.smarttracking.core.TrackBeanUbt

object TackerInterceptorManager {

    private val list = ArrayList<ITrackerDataInterceptor>()

    fun intercept(ubtBean: TrackBeanUbt) {
        synchronized(this) {
            list.forEach {
                it.onIntercept(ubtBean)
            }
        }
    }

    fun registerInterceptor(interceptor: ITrackerDataInterceptor) {
        synchronized(this) {
            // Duplicates are allowed. An interceptor added twice runs twice, and each remove call
            // drops only one occurrence.
            list.add(interceptor)
        }
    }

    fun unregisterInterceptor(interceptor: ITrackerDataInterceptor) {
        synchronized(this) {
            list.remove(interceptor)
        }
    }


}
