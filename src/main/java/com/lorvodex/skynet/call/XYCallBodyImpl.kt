/*
 * Turns a BodyObservable into an Observable of Data. Each emitted response passes through
 * mapToData. The chain may be subscribed on a SkynetScheduler built from the response type, Gson,
 * the executor and the priority. Errors go to the ErrorHandler together with the toast Config.
 */
package com.lorvodex.skynet.call

import com.google.gson.Gson
import com.lorvodex.skynet.adapter.BodyObservable
import com.lorvodex.skynet.error.ErrorHandler
import com.lorvodex.skynet.executor.SkynetScheduler
import com.lorvodex.skynet.retry.RetrySetting
import io.reactivex.Observable
import java.lang.reflect.Type
import java.util.concurrent.Executor

class XYCallBodyImpl<BaseResponse, Data>(
    private val responseType: Type,
    private val bodyObservable: BodyObservable<BaseResponse>?,
    private val errorHandler: ErrorHandler,
    private val workExecutor: Executor,
    private val gson: Gson,
    private val mode: Int = 0,
) : XYAbsCall<BaseResponse, Data>() {

    override fun toObservable(): Observable<Data> {

        // mapToData must be set first, or toObservable throws IllegalArgumentException.
        if (mapToData == null) {
            throw IllegalArgumentException("请调用mapToData设置用来解析data")
        }
        val observable = bodyObservable!!.map { variable ->
            mapToData!!.invoke(variable)
        }.let {
            if (needRunOnWorkThread) {
                it.subscribeOn(SkynetScheduler(responseType, gson, workExecutor, priority.getNum()))
            } else {
                it
            }
        }
        // The mode is applied to the same Config object that the error hook passes on, and that
        // object is read only when an error occurs.
        errorConfig.setConfigWithMode(mode)
        return observable.doOnError {
            errorHandler.error(it, errorConfig)
        }
    }

    override fun setRetry(retrySetting: RetrySetting): XYCall<BaseResponse, Data> {
        bodyObservable?.setRetry(retrySetting)
        return this
    }
}
