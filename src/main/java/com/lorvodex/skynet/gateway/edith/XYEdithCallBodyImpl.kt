/*
 * Turns the raw Retrofit response stream for a gateway call into a stream of just the payload T.
 * toObservable maps each Response through stripBaseResponse, moves subscription onto a
 * SkynetScheduler built from the work executor when needRunOnWorkThread is set, and passes every
 * error to the ErrorHandler with an error config shaped by the toast mode. stripBaseResponse
 * throws for HTTP failures, missing bodies, unsuccessful server results and missing data, so
 * subscribers only receive successful payloads.
 */
package com.lorvodex.skynet.gateway.edith

import com.soltarex.somo.core.network.BaseResponse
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

class XYEdithCallBodyImpl<T>(
        private val responseType: Type,
        private val bodyObservable: RawObservable<BaseResponse<T>>,
        private val errorHandler: ErrorHandler,
        private val workExecutor: Executor,
        private val gson: Gson,
        private val mode: Int = 0
) : XYEdithCall<T>() {

    override fun setRetry(retrySetting: RetrySetting): XYCall<BaseResponse<T>, T> {
        bodyObservable?.setRetry(retrySetting)
        return this
    }

    override fun toObservable(): Observable<T> {
        val bodyObservable = bodyObservable
                .map { stripBaseResponse(it) }
                .run { if (this@XYEdithCallBodyImpl.needRunOnWorkThread) this.subscribeOn(SkynetScheduler(this@XYEdithCallBodyImpl.responseType, this@XYEdithCallBodyImpl.gson, this@XYEdithCallBodyImpl.workExecutor, this@XYEdithCallBodyImpl.priority.num)) else this }
        // The mode is applied to errorConfig before the stream is returned, so doOnError already
        // sees it when errors arrive.
        this.errorConfig.setConfigWithMode(mode)
        return bodyObservable
                .doOnError { errorHandler.error(it, this.errorConfig) }
    }

    private fun stripBaseResponse(response: Response<BaseResponse<T>>): T {
        if (!response.isSuccessful) {
            throw HttpException(response)
        }
        response.body() ?: throw NullBodyException("body is null")

        if (response.body()?.success != true) {
            // A missing server code is reported as -1; the server message and the raw OkHttp
            // response go along with it.
            throw ServerError(
                if (response.body()?.code != null) response.body()!!.code!! else -1,
                response.body()!!.msg,
                XhsResponse(response.raw())
            )
        }
        return response.body()?.data ?: throw NullBodyException("data is null")
    }

}
