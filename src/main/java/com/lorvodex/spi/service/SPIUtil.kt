/*
 * Delivers the results of service lookups to callers and offers small thread helpers. Success and
 * error results are both posted to the main thread, logged there when ServiceLoader is in debug
 * mode, passed to every callback that ServiceManager holds for the interface name and alias, and
 * then passed to the global listener if one is set. Each callback is handed to
 * ServiceManager.deleteSpiCallback right after it is invoked.
 */
package com.lorvodex.spi.service

import android.os.Handler
import android.os.Looper
import com.lorvodex.component.common.ComponentLog
import com.lorvodex.component.common.ComponentLogTag
import com.lorvodex.spi.service.base.SPICallback
import com.lorvodex.spi.service.data.ServiceErrorResult
import com.lorvodex.spi.service.data.ServiceResult
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object SPIUtil {

    /**
     * With a single thread, work runnables run one at a time in the order they are submitted.
     */
    private val workPool: ExecutorService = Executors.newSingleThreadExecutor()

    private val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun errorCallback(serviceErrorResult: ServiceErrorResult) {
        // This always posts, even when called on the main thread, so callbacks run only after the
        // current caller has returned.
        postActionToMainThreadAnyway(Runnable { errorCallbackOnMainThread(serviceErrorResult) })
    }

    private fun errorCallbackOnMainThread(serviceErrorResult: ServiceErrorResult) {
        if (ServiceLoader.getIsDebug()) {
            ComponentLog.log {
                level(ComponentLogTag.LogLevel.ERROR)
                customTag("SPI")
                msg(
                    "get service failed, service name = ${serviceErrorResult.iClazzName}," +
                            "alias = ${serviceErrorResult.alias},service instance = ${serviceErrorResult.serviceImpl}," +
                            "errorMsg = ${serviceErrorResult.throwable?.message}"
                )
            }
        }
        // Callbacks are looked up first by interface name and then by alias; if either lookup
        // finds nothing, only the global listener is notified.
        ServiceManager.spiCallbacks[serviceErrorResult.iClazzName]?.let {
            it[serviceErrorResult.alias]?.forEach { callback: SPICallback? ->
                if (callback != null) {
                    callback.onError(serviceErrorResult)
                    ServiceManager.deleteSpiCallback(
                        serviceErrorResult.iClazzName,
                        serviceErrorResult.alias,
                        callback
                    )
                }
            }
        }
        // The global listener is notified after the per-request callbacks.
        ServiceLoader.getSpiGlobalListener()?.onError(serviceErrorResult)
    }

    @JvmStatic
    fun isMainThread(): Boolean {
        return Thread.currentThread() == Looper.getMainLooper().thread
    }

    @JvmStatic
    fun postActionToMainThread(r: Runnable) {
        // Unlike postActionToMainThreadAnyway, this runs the action at once on the main thread,
        // before the caller continues.
        if (isMainThread()) {
            r.run()
        } else {
            mainHandler.post(r)
        }
    }

    @JvmStatic
    fun postActionToMainThreadAnyway(r: Runnable) {
        mainHandler.post(r)
    }

    @JvmStatic
    fun postActionToWorkThread(r: Runnable) {
        // The Future returned by submit is discarded, so an exception thrown by r is held in it
        // and does not reach the caller.
        workPool.submit(r)
    }

    @JvmStatic
    fun postDelayActionToMainThread(r: Runnable, delayMillis: Long) {
        // The delay counts from the moment of this call and runs on the main looper.
        mainHandler.postDelayed(r, delayMillis)
    }

    @JvmStatic
    fun spiAfterCall(interfaceName: String,alias:String) {
        // When no global listener is set, this and spiBeforeCall do nothing.
        ServiceLoader.getSpiGlobalListener()?.afterCall(interfaceName,alias)
    }

    @JvmStatic
    fun spiBeforeCall(interfaceName: String,alias:String) {
        ServiceLoader.getSpiGlobalListener()?.beforeCall(interfaceName,alias)
    }

    @JvmStatic
    fun successCallback(successResult: ServiceResult) {
        postActionToMainThreadAnyway(Runnable { successCallbackOnMainThread(successResult) })
    }

    private fun successCallbackOnMainThread(successResult: ServiceResult) {
        if (ServiceLoader.getIsDebug()) {
            ComponentLog.log {
                level(ComponentLogTag.LogLevel.INFO)
                customTag("SPI")
                msg(
                    "get service success," +
                            "service name = ${successResult.iClazzName}, " +
                            "service alias  = ${successResult.alias}," +
                            "service instance = ${successResult.serviceImpl}"
                )
            }
        }

        // Uses the same per-callback order as the error path: onSuccess first, then deletion.
        ServiceManager.spiCallbacks[successResult.iClazzName]?.let {
            it[successResult.alias]?.forEach { callback: SPICallback? ->
                if (callback != null) {
                    callback.onSuccess(successResult)
                    ServiceManager.deleteSpiCallback(
                        successResult.iClazzName,
                        successResult.alias,
                        callback
                    )
                }
            }
        }

        ServiceLoader.getSpiGlobalListener()?.onSuccess(successResult)
    }
}
