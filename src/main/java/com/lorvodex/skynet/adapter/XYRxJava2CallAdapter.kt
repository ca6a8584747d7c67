/*
 * Turns a Retrofit Call into the RxJava 2 type that a service method declares. adapt wraps the
 * call in CallExecuteObservable and picks a wrapper from the flags computed by the factory:
 * Result, body only, or raw Response. It then converts the stream to Flowable, Single, Maybe,
 * Completable or Observable and optionally attaches the error handler. Finally it schedules
 * subscription on a SkynetScheduler built from the response type, Gson, work executor, task
 * priority and throttler. The flags are tested in a fixed order and the first true one wins, with
 * Observable as the fallback.
 */
package com.lorvodex.skynet.adapter

import com.google.gson.Gson
import com.lorvodex.skynet.adapter.base.XYCallAdapter
import com.lorvodex.skynet.entities.RequestPriorityConfig
import com.lorvodex.skynet.error.Config
import com.lorvodex.skynet.error.ErrorHandler
import com.lorvodex.skynet.executor.NetworkCallThrottler
import com.lorvodex.skynet.executor.SkynetScheduler
import com.lorvodex.skynet.plugins.SkynetRxHooks
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import java.lang.reflect.Type
import java.util.concurrent.Executor
import retrofit2.Call

class XYRxJava2CallAdapter<R>(private val hooks: SkynetRxHooks,
                              private val doOnErrorEnabled: Boolean = true,
                              private val errorHandler: ErrorHandler?,
                              private var workExecutor: Executor?,
                              private var gson: Gson?,
                              private var isBody: Boolean,
                              private var isResult: Boolean,
                              private var isFollowable: Boolean,
                              private var isSingle: Boolean,
                              private var isMaybe: Boolean,
                              private var isCompletable: Boolean,
                              private var responseType: Type,
                              private var taskPriority: Int,
                              private var toastMode: Int = 0,
                              private val requestPriorityConfig: RequestPriorityConfig? = null,
                              private val networkCallThrottler: NetworkCallThrottler? = null) : XYCallAdapter<R, Any> {

    private val TAG = "XYRxJava2CallAdapter"


    override fun responseType(): Type {
        return responseType
    }


    /**
     * Priority comes from the method annotation unless the throttler matches the request URL, in
     * which case it is -1. Every branch calls checkNotNull(workExecutor), so a null executor fails
     * with IllegalStateException when adapt runs.
     */
    override fun adapt(call: Call<R>): Any {
        // -1 is kept in a local, so it applies only to the call adapted here.
        var taskPriority = this.taskPriority
        networkCallThrottler?.let {
            if (networkCallThrottler.shouldThrottleUrl(call.request().url)) {
                // throttled urls are marked with task priority -1
                taskPriority = -1
            }
        }
        // isResult is checked before isBody. For example, Observable<Result<Foo>> arrives with
        // isResult true and isBody false, so ResultObservable is chosen.
        var callExecuteObservable = CallExecuteObservable(call, requestPriorityConfig)
        var commonObservable: Observable<*> = if (isResult) {
            ResultObservable(callExecuteObservable, hooks)
        } else {
            if (isBody) {
                BodyObservable(callExecuteObservable, isCompletable, hooks)
            } else {
                RawObservable(callExecuteObservable, isCompletable, hooks)
            }
        }

        // The Config is built once per adapt call from toastMode and is captured by whichever
        // doOnError lambda is attached below.
        val config = Config()
        config.setConfigWithMode(toastMode)


        if(isFollowable){
            // LATEST keeps only the newest item while the subscriber has not requested more.
            var flowableUpstream: Flowable<*> = commonObservable.toFlowable(BackpressureStrategy.LATEST)
            // doOnError only lets the handler observe the error, and the error still reaches the
            // subscriber.
            if(errorHandler != null && doOnErrorEnabled){
                flowableUpstream = flowableUpstream.doOnError { errorHandler.error(it, config) }
            }

            return flowableUpstream.subscribeOn(SkynetScheduler(responseType, gson, checkNotNull(workExecutor), taskPriority, networkCallThrottler))
        }

        if (isSingle) {
            // singleOrError fails with NoSuchElementException if the stream completes empty, and
            // with IllegalArgumentException if it emits more than one item.
            var singleUpstream: Single<*> = commonObservable.singleOrError()
            if (errorHandler != null && doOnErrorEnabled) {
                singleUpstream = singleUpstream.doOnError { errorHandler.error(it, config) }
            }
            return singleUpstream.subscribeOn(SkynetScheduler(responseType, gson, checkNotNull(workExecutor), taskPriority,networkCallThrottler))
        }

        if (isMaybe) {
            // singleElement completes the Maybe empty when no item arrives, instead of failing.
            var maybeUpstream: Maybe<*> = commonObservable.singleElement()
            if (errorHandler != null && doOnErrorEnabled) {
                maybeUpstream = maybeUpstream.doOnError { errorHandler.error(it, config) }
            }
            return maybeUpstream.subscribeOn(SkynetScheduler(responseType, gson, checkNotNull(workExecutor), taskPriority,networkCallThrottler))
        }

        if (isCompletable) {
            // Items are dropped, and only completion or error is forwarded.
            var completableUpstream: Completable = commonObservable.ignoreElements()
            if (errorHandler != null && doOnErrorEnabled) {
                completableUpstream = completableUpstream.doOnError { errorHandler.error(it, config) }
            }
            return completableUpstream.subscribeOn(SkynetScheduler(responseType, gson, checkNotNull(workExecutor), taskPriority, networkCallThrottler))
        }

        var observableUpstream: Observable<*> = commonObservable
        if(errorHandler != null && doOnErrorEnabled){
            observableUpstream = observableUpstream.doOnError { errorHandler.error(it, config) }
        }
        // subscribeOn makes subscription, and so the upstream work it starts, run on the
        // SkynetScheduler.
        return observableUpstream.subscribeOn(SkynetScheduler(responseType, gson, checkNotNull(workExecutor), taskPriority, networkCallThrottler))
    }
}
