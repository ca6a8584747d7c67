/*
 * Runs a Retrofit Call synchronously when subscribed, emitting its Response once and then
 * completing, or emitting an error. Each subscriber gets its own clone of the call, and the
 * CallDisposable cancels that clone. With a RequestPriorityConfig and an XhsNetOkhttpTracker tag
 * on the request, it copies scheduling values from ThreadContext onto the tracker. For
 * low-priority requests it may also arm an okio AsyncTimeout that cancels the call. setRetry edits
 * originalCall, so it must come before subscribe, which clones that call.
 */
package com.lorvodex.skynet.adapter

import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.exceptions.Exceptions
import com.lorvodex.skynet.adapter.base.XYRetryCall
import com.lorvodex.skynet.annotations.Priority
import com.lorvodex.skynet.client.XYRetryCallProxy
import com.lorvodex.skynet.entities.RequestPriorityConfig
import com.lorvodex.skynet.executor.ThreadContext
import com.lorvodex.skynet.logger.SkynetLogger
import com.lorvodex.skynet.retry.RetrySetting
import com.lorvodex.xhs.net.trace.XhsNetOkhttpTracker
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.exceptions.CompositeException
import java.util.concurrent.TimeUnit
import okio.AsyncTimeout
import retrofit2.Call
import retrofit2.Response

internal class CallExecuteObservable<T>(
    private val originalCall: Call<T>,
    private val requestPriorityConfig: RequestPriorityConfig? = null
) : Observable<Response<T>>(), XYRetryCall {
    override fun setRetry(retrySetting: RetrySetting) {
        try {
            // Reflects on Retrofit's OkHttpCall to reach its OkHttp call factory. If the field is
            // not found, nothing changes. If originalCall is not an OkHttpCall, get throws and the
            // Exception branch logs it.
            val field = Class.forName("retrofit2.OkHttpCall")?.declaredFields?.firstOrNull { it.name == "callFactory" }
            if (field != null) {
                field.isAccessible = true
                val callFactory = field.get(originalCall) as okhttp3.Call.Factory
                // Wraps the existing factory rather than replacing it, so retry handling sits in
                // front of the original factory.
                val newCallFactory = XYRetryCallProxy(callFactory, retrySetting)
                field.set(originalCall, newCallFactory)
            }
        } catch (e: ClassNotFoundException) {
            SkynetLogger.e(TAG, "not found class")
            e.printStackTrace()
        } catch (e: Exception) {
            SkynetLogger.e(TAG, "exception!!")
            e.printStackTrace()
        }
    }

    override fun subscribeActual(observer: Observer<in Response<T>>) {
        // Since Call is a one-shot type, clone it for each new observer.
        val call = originalCall.clone()
        val disposable = CallDisposable(call)
        observer.onSubscribe(disposable)

        // The observer may dispose inside onSubscribe; then the request is never executed.
        if (disposable.isDisposed) return

        var terminated = false
        var monitor: AsyncTimeout? = null
        try {
            // 动态任务线程池线程数
            var extralThreadNum: Int
            // 任务优先级
            var taskPriority: Int
            if (requestPriorityConfig != null) {
                val tracker = call.request().tag(XhsNetOkhttpTracker::class.java)
                if (tracker != null) {
                    // Both values come from the current ThreadContext scheduler state and are only
                    // recorded on the tracker here.
                    taskPriority = ThreadContext.getSchedulerDuration().priorityNum
                    tracker.requestTaskPriority = taskPriority
                    extralThreadNum =
                        ThreadContext.getSchedulerDuration().extralThreadNumBefore
                    tracker.extralThreadPoolTaskNums =
                        extralThreadNum

                    if (requestPriorityConfig.enable_cancel && requestPriorityConfig.enable) {
                        // Requests at HIGH priority or above never get a timeout. For example,
                        // with max_wait_time 3000, a lower-priority call still blocked after 3000
                        // ms has requestHasTimeout set and is cancelled, so execute throws and the
                        // error reaches onError.
                        if (taskPriority < Priority.HIGH.num) {
                            // 启动超时检测
                            label@ run {
                                monitor = object : AsyncTimeout() {
                                    override fun timedOut() {
                                        tracker.requestHasTimeout = true
                                        call.cancel()
                                    }
                                }
                                monitor?.timeout(
                                    requestPriorityConfig!!.max_wait_time,
                                    TimeUnit.MILLISECONDS
                                )
                                // enter starts the watchdog just before execute. The finally block
                                // calls exit, so the timer covers only this request.
                                monitor?.enter()
                            }
                        }
                    }
                }
            }

            val response = call.execute()
            // If disposed while execute was blocking, the response is dropped silently.
            if (!disposable.isDisposed) {
                observer.onNext(response)
            }
            if (!disposable.isDisposed) {
                // Set before onComplete, so an exception thrown by onComplete goes to
                // RxJavaPlugins instead of a second terminal onError.
                terminated = true
                observer.onComplete()
            }
        } catch (t: Throwable) {
            Exceptions.throwIfFatal(t)
            if (terminated) {
                RxJavaPlugins.onError(t)
            } else if (!disposable.isDisposed) {
                try {
                    observer.onError(t)
                } catch (inner: Throwable) {
                    Exceptions.throwIfFatal(inner)
                    RxJavaPlugins.onError(CompositeException(t, inner))
                }
            }
        } finally {
            // Runs on success and failure alike, so a finished request can no longer be cancelled
            // by the timer.
            monitor?.exit()
        }
    }

    class CallDisposable(private val call: Call<*>) : io.reactivex.disposables.Disposable {
        @Volatile
        private var disposed = false

        override fun dispose() {
            // Cancelling makes an in-flight execute on the cloned call fail, which subscribeActual
            // then drops because disposed is true.
            disposed = true
            call.cancel()
        }

        override fun isDisposed(): Boolean {
            return disposed
        }
    }

    companion object {
        const val TAG = "skynet/CallExecuteObservable"
    }
}
