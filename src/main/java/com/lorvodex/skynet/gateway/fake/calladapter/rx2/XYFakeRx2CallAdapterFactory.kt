/*
 * Chooses the RxJava 2 adapter for methods returning Observable, Flowable, Single, Maybe or
 * Completable, and returns null for anything else. getRawType strips the generics, so Single<Foo>
 * matches Single. The booleans computed here tell the adapter which type to build. The response
 * type is always Void, and setCustomParams ignores its config.
 */
package com.lorvodex.skynet.gateway.fake.calladapter.rx2

import com.lorvodex.skynet.adapter.base.XYAdapterConfig
import com.lorvodex.skynet.adapter.base.XYCallAdapter
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import java.lang.reflect.Type
import retrofit2.CallAdapter
import retrofit2.Retrofit

class XYFakeRx2CallAdapterFactory : XYCallAdapter.XYFactory() {
    override fun get(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): XYCallAdapter<*, *>? {
        return getXy(type, annotations, retrofit)
    }
    fun getXy(returnType: Type?, annotations: Array<Annotation>?, retrofit: Retrofit?): XYCallAdapter<*,*>? {
        val rawType = CallAdapter.Factory.getRawType(returnType!!)
        val isFollowable = rawType == Flowable::class.java
        val isSingle = rawType == Single::class.java
        val isMaybe = rawType == Maybe::class.java
        val isCompletable = rawType == Completable::class.java
        // Observable has no flag of its own. When all four flags are false, the adapter returns
        // the Observable unchanged.
        if (rawType == Observable::class.java || isFollowable || isSingle || isMaybe || isCompletable) {
            return XYFakeRx2CallAdapter<Any>(
                    isFollowable,
                    isSingle,
                    isMaybe,
                    isCompletable,
                    Void::class.java)
        }
        return null
    }
    override fun setCustomParams(config: XYAdapterConfig) {

    }
}
