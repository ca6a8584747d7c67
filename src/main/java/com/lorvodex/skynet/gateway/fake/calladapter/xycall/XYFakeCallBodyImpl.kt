/*
 * An XYAbsCall whose toObservable emits nothing and fails every subscriber at once with
 * XYUninitializedException, saying the network library is not initialized.
 */
package com.lorvodex.skynet.gateway.fake.calladapter.xycall

import com.lorvodex.skynet.call.XYAbsCall
import com.lorvodex.skynet.gateway.error.XYUninitializedException
import io.reactivex.Observable

class XYFakeCallBodyImpl<BaseResponse,Data> : XYAbsCall<BaseResponse, Data>() {
    override fun toObservable(): Observable<Data> {
        return Observable.error<Data>(XYUninitializedException("Network library has not been initialized."))
    }
}
