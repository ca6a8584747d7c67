package com.lorvodex.utils.rx

import io.reactivex.Observable

import events.ButtonInsetsListener

/**
 * Description:
 * 基于Rxjava的eventbus 非粘性事件
 */
object CommonBus {
    private val mBus = SyncSerializedSubject<Any>(ButtonInsetsListener())

    fun post(event: Any?) {
        mBus.onNext(event)
    }

    /**
     * Subscribers get only events of eventType or its subtypes posted after they subscribe.
     */
    fun <T> toObservable(eventType: Class<T>): Observable<T> {
        return mBus.ofType(eventType)
    }

}
