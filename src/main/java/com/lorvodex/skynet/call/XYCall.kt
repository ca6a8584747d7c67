/*
 * Declares a chainable request builder. The mapping, toast, threading, priority and retry setters
 * each return an XYCall so that they can be chained. toObservable ends the chain and yields an Rx
 * Observable of the mapped Data.
 */
package com.lorvodex.skynet.call

import com.lorvodex.skynet.retry.RetrySetting
import io.reactivex.Observable

interface XYCall<BaseResponse, Data> {

    /**
     * 将Skynet读取到的业务对象转成该接口指定的Data
     */
    fun mapToData(f: (response: BaseResponse) -> Data): XYCall<BaseResponse, Data>

    /**
     * 这里可以拿到Rx订阅链，再次加工
     */
    fun toObservable(): Observable<Data>

    /**
     * 取消所有错误弹窗
     */
    fun noErrorToast(): XYCall<BaseResponse, Data>

    /**
     * 取消网络错误弹窗
     */
    fun noNetErrorToast(): XYCall<BaseResponse, Data>

    /**
     * 取消Http错误弹窗
     */
    fun noHttpErrorToast(): XYCall<BaseResponse, Data>

    /**
     * 取消业务错误弹窗
     */
    fun noServerErrorToast(): XYCall<BaseResponse, Data>

    /**
     * 请求不在工作线程上订阅
     */
    fun noSubscribeOnWorkThread(): XYCall<BaseResponse, Data>

    /**
     * 设置任务执行优先级
     */
    fun taskPriority(priority: XYPriority): XYCall<BaseResponse, Data>

    /**
     * 设置接口执行的retry策略
     */
    fun setRetry(retrySetting: RetrySetting): XYCall<BaseResponse, Data>
}
