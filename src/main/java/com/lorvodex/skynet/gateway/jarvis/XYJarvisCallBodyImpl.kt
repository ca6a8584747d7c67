/*
 * Turns a stream of raw Retrofit responses wrapping BaseResponse<T> into an Observable of the
 * payload T. toObservable maps each response through stripBaseResponse. When needed, it moves
 * subscription onto a SkynetScheduler built from the work executor and the call's priority. It
 * then reports any error to the ErrorHandler, using an error config set from mode. setRetry hands
 * the retry setting to the underlying RawObservable and returns the same call, so calls can be
 * chained.
 */
package com.lorvodex.skynet.gateway.jarvis

import com.google.gson.Gson
import com.lorvodex.skynet.adapter.RawObservable
import com.lorvodex.skynet.base.XhsResponse
import com.lorvodex.skynet.call.XYCall
import com.lorvodex.skynet.error.ErrorHandler
import com.lorvodex.skynet.error.NullBodyException
import com.lorvodex.skynet.executor.SkynetScheduler
import com.lorvodex.skynet.retry.RetrySetting
import com.lorvodex.skynet.utils.ServerError
import io.reactivex.Observable
import java.lang.reflect.Type
import java.util.concurrent.Executor
import retrofit2.HttpException
import retrofit2.Response

class XYJarvisCallBodyImpl<T>(private val responseType: Type,
                              private val bodyObservable: RawObservable<BaseResponse<T>>,
                              private val errorHandler: ErrorHandler,
                              private val workExecutor: Executor,
                              private val gson: Gson,
                              private val mode: Int = 0) : XYJarvisCall<T>() {
    override fun setRetry(retrySetting: RetrySetting): XYCall<BaseResponse<T>, T> {
        bodyObservable?.setRetry(retrySetting)
        return this
    }

    override fun toObservable(): Observable<T> {
        var observable = bodyObservable
                .map { stripBaseResponse(it) }
        // When needRunOnWorkThread is false, the subscription happens on the subscriber's own
        // thread.
        if (needRunOnWorkThread) {
            observable = observable
                    .subscribeOn(SkynetScheduler(responseType, gson, workExecutor, priority.num))
        }
        // The error config is set when toObservable is called, before anyone subscribes, not once
        // per subscription.
        errorConfig.setConfigWithMode(mode)
        return observable
                .doOnError { errorHandler.error(it, errorConfig) }
    }

    private fun stripBaseResponse(response: Response<BaseResponse<T>>): T {
        // A non-2xx status becomes an HttpException. A 2xx response with a null body or null data
        // throws NullBodyException.
        if (response.isSuccessful) {
            val body: BaseResponse<T> = response.body()
                    ?: throw NullBodyException("body is null")
            // a missing result code is treated as a server error
            val result: Int = body.result ?: -1
            // Zero and positive codes count as success. For example, result 0 returns the data,
            // while result -1, or a missing result, throws ServerError carrying the body's msg and
            // the raw response.
            if (result >= 0) {
                return response.body()?.data ?: throw NullBodyException("data is null")
            }
            throw ServerError(result, body.msg, XhsResponse(response.raw()))
        } else {
            throw HttpException(response)
        }
    }
}
