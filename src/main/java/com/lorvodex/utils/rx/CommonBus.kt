package com.lorvodex.utils.rx

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Description:
 * 基于Rxjava的eventbus 非粘性事件
 */
object CommonBus {
    private val mBus = PublishSubject.create<Any>().toSerialized()

    fun post(event: Any?) {
        // RxJava 2 takes no null items, so a null event is not posted.
        mBus.onNext(event ?: return)
    }

    /**
     * Subscribers get only events of eventType or its subtypes posted after they subscribe.
     */
    fun <T> toObservable(eventType: Class<T>): Observable<T> {
        return mBus.ofType(eventType)
    }

}
