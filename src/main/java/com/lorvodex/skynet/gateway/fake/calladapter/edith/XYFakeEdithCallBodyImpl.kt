/*
 * An XYEdithCall whose observable fails at once with XYUninitializedException, so subscribers get
 * an error instead of a request.
 */
package com.lorvodex.skynet.gateway.fake.calladapter.edith

import com.lorvodex.skynet.gateway.edith.XYEdithCall
import com.lorvodex.skynet.gateway.error.XYUninitializedException
import io.reactivex.Observable

class XYFakeEdithCallBodyImpl<T> : XYEdithCall<T>() {
    override fun toObservable(): Observable<T> {
        return Observable.error(XYUninitializedException("Network library has not been initialized."))
    }
}
