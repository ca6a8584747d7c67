/*
 * An XYJarvisCall whose observable emits nothing and fails every subscriber at once with
 * XYUninitializedException, saying the network library is not initialized.
 */
package com.lorvodex.skynet.gateway.fake.calladapter.jarvis

import com.lorvodex.skynet.gateway.error.XYUninitializedException
import com.lorvodex.skynet.gateway.jarvis.XYJarvisCall
import io.reactivex.Observable

class XYFakeJarvisCallBodyImpl<T> : XYJarvisCall<T>() {
    override fun toObservable(): Observable<T> {
        return Observable.error<T>(XYUninitializedException("Network library has not been initialized."))
    }
}
