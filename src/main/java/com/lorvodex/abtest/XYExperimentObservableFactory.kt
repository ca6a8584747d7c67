package com.lorvodex.abtest

import com.lorvodex.abtest.ValueClass
import io.reactivex.Observable

interface XYExperimentObservableFactory {
    fun <T> create(key: String, clazz: ValueClass): Observable<T>

    /**
     * addToFront defaults to false, as in registerUpdateCallback.
     */
    fun create(addToFront: Boolean = false): Observable<Int>

    /**
     * Register the callback to the front or tail of the update listener list.
     */
    fun registerUpdateCallback(callback: ExpUpdateCallback, addToFront: Boolean = false)

    fun unRegisterUpdateCallback(callback: ExpUpdateCallback)

}
