/*
 * Runs a one-time device benchmark when a configured activity resumes. It starts and binds
 * DeviceBenchmarkService, runs the CPU bench on a compute thread once connected, starts the GPU
 * bench, then polls for the GPU result every second on the main looper. When a non-empty GPU
 * result arrives, it collects hardware info on an IO thread, reports everything with the elapsed
 * time through Apm, then unbinds and stops the service. The singleton fields are shared by the
 * lifecycle callbacks, the service connection and the worker threads. registerApplication must be
 * called first.
 */
package com.lorvodex.cyvefen.benchmark

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message

import com.google.gson.Gson
import com.lorvodex.cyvefen.Device
import com.lorvodex.cyvefen.IDeviceBenchmark
import com.lorvodex.cyvefen.staticdevice.HardwareInfoProviderImpl
import com.lorvodex.cyvefen.staticdevice.StaticDevice
import com.lorvodex.cyvefen.util.ConfigCenter
import com.lorvodex.cyvefen.util.DLog
import com.lorvodex.smarttracking.core.Apm
import com.lorvodex.smarttracking.util.TrackerUtils
import com.lorvodex.utils.async.LightExecutor

import java.lang.ref.WeakReference

object BenchmarkMonitor {

    private const val TAG = "BenchmarkMonitor"
    private const val FETCH_GPU_RESULT = 0

    /**
     * Set before any work starts and never reset, so at most one bench runs per process, even when
     * that run fails.
     */
    @Volatile
    private var hasDoBench: Boolean = false
    /**
     * Set when the CPU bench starts, so the reported benchTime covers the CPU bench, the GPU bench
     * and the polling.
     */
    private var benchStartTime: Long = 0L
    /**
     * A weak reference, so the singleton does not keep the activity alive. When it has been
     * cleared, postApm reports nothing and the unbind and stop calls are skipped.
     */
    private var monitorActivity : WeakReference<Activity>? = null
    private var benchActivityName : String =  ""
    private var iService: IDeviceBenchmark? = null
    @Volatile
    private var isBind: Boolean = false
    private var handle: Handler? = null
    private var cpuCost : Float = 0.0f
    private var gpuResult : String = ""
    private var intent : Intent? = null
    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            iService = IDeviceBenchmark.Stub.asInterface(service)
            DLog.e(TAG, "service bind success")
            isBind = true
            // Runs on every connection; the hasDoBench guard keeps a reconnect from starting a
            // second bench.
            doCpuBenchTest()
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            DLog.e(TAG, "service unbind")
            isBind = false
            iService = null
        }
    }
    private fun doCpuBenchTest() {
        if (hasDoBench) {
            DLog.e(TAG, "has already do bench")
            return
        }
        DLog.e(TAG, "start do cpu bench")
        hasDoBench = true
        benchStartTime = System.currentTimeMillis()
        // If iService is null here, hasDoBench is already true, so no bench will ever run in this
        // process.
        iService?.let { iService ->
            LightExecutor.executeCompute("cpu_bench") {
                try {
                    // runCpuBench is a blocking remote call, so it runs on the compute executor.
                    // doGpuBench then continues on that same worker thread.
                    cpuCost = (iService.runCpuBench())
                    doGpuBench()
                } catch (e: Throwable) {
                    DLog.e(TAG, "polling gpu result : ${e.printStackTrace()}")
                    unBindAndDestroyService()
                }
            }
        }
    }

    private fun doGpuBench() {
        iService?.apply {
            try {
                // Only starts the GPU work; the result is fetched later by the polling in
                // pollingGpuResult.
                this.startGpuBench()
                pollingGpuResult()
            } catch (throwable: Throwable) {
                DLog.e(TAG, "throwable: ${throwable.printStackTrace()}")
                unBindAndDestroyService()
            }
        }
    }

    private fun pollingGpuResult() {
        if (handle == null) {
            // Created once and reused, and bound to the main looper, so every result check and the
            // call to postApm run on the main thread.
            handle = object : Handler(Looper.getMainLooper()) {
                override fun handleMessage(msg: Message) {
                    when(msg.what) {
                        FETCH_GPU_RESULT -> {
                            try {
                                iService?.let { iService ->
                                    val gpuResultString : String? = iService.gpuBenchResult
                                    // A null or empty string means the GPU result is not ready
                                    // yet. The return below is what stops further polling.
                                    if (gpuResultString != null && gpuResultString.isNotEmpty()) {
                                        gpuResult = gpuResultString
                                        postApm()
                                        unBindAndDestroyService()
                                        return
                                    }
                                }
                            } catch (e: Throwable) {
                                DLog.e(TAG, "polling gpu result : ${e.printStackTrace()}")
                                unBindAndDestroyService()
                                return
                            }
                        }
                    }
                    // Reached when the result is empty or iService is null. It reposts what=0,
                    // which equals FETCH_GPU_RESULT, to check again one second later.
                    handle?.sendEmptyMessageDelayed(0, 1000)
                }
            }
        }
        handle?.sendEmptyMessageDelayed(FETCH_GPU_RESULT, 1000)
    }

    private fun postApm() {
        // A zero CPU cost or an empty GPU result counts as missing, and nothing is reported.
        if(cpuCost == 0.0f) {
            return
        }
        if (gpuResult.isEmpty()) {
            return
        }
        // The IO task captures the activity strongly and uses it as the Context for the hardware
        // queries.
        monitorActivity?.get()?.let { activity ->
            val benchResult = BenchResult(cpuCost, gpuResult)
            LightExecutor.executeShortIO("fetchDeviceInfo") {
                val hardwareInfoProvider = HardwareInfoProviderImpl()
                val cpuInfo = hardwareInfoProvider.cpuInfo
                val deviceInfo = hardwareInfoProvider.getDeviceInfo(activity)
                val memoryInfo = hardwareInfoProvider.getMemoryInfo(activity)
                val storageInfo = hardwareInfoProvider.getStorageInfo(activity)
                // Bundles the four raw info objects into models, which are then serialized
                // separately into the Apm fields.
                val convertParams = StaticDevice.convertModel(cpuInfo,deviceInfo,memoryInfo,storageInfo)
                val gson = Gson()
                val cpuJson = gson.toJson(convertParams.cpuInfoModel)
                val generalJson = gson.toJson(convertParams.generalDeviceModel)
                val memoryJson = gson.toJson(convertParams.memoryInfoModel)
                val storageJson = gson.toJson(convertParams.storageInfoModel)
                TrackerUtils.executeApm {
                    Apm.begin()
                            .withMeasurementName("sns_capa_performance_info_collection")
                            .withSnsCapaPerformanceInfoCollection {
                                measurementId = 1318
                                scene = "benchmark"
                                version = Device.sdkVersion.toFloat()
                                this.cpuInfo = cpuJson ?: ""
                                deviceStatic = generalJson ?: ""
                                this.memoryInfo = memoryJson ?: ""
                                this.storageInfo = storageJson ?: ""
                                benchmark =  benchResult.toString()
                                // Measured from the start of the CPU bench up to the moment this
                                // report is built.
                                benchTime =  (System.currentTimeMillis() - benchStartTime).toString()
                            }.track()
                }
                DLog.e(TAG, "cpuJson: $cpuJson \ngeneraJson: $generalJson \n")
                DLog.e(TAG, "memoryJson: $memoryJson \nstorageJson: $storageJson \nbenchResult: $benchResult \n costTime: ${System.currentTimeMillis() - benchStartTime}")
            }
        }
    }

    private fun unBindAndDestroyService() {
        // Makes repeated calls do nothing after a teardown. If unbindService throws, isBind stays
        // true and a later call tries again.
        if (isBind && iService != null) {
            try {
                // If the activity has been collected, both calls are skipped but the fields below
                // are still reset.
                monitorActivity?.get()?.unbindService(serviceConnection)
                monitorActivity?.get()?.stopService(intent)
                isBind = false
                iService = null
                DLog.e(TAG, "un bind and destroy service")
            } catch (throwable: Throwable) {
                DLog.e(TAG, "throwable: ${throwable.printStackTrace()}")
            }
        }
    }

    var hasRegistered: Boolean = false
    private val lifeCycleCallback =  object : Application.ActivityLifecycleCallbacks {
        override fun onActivityPaused(activity: Activity) {
            // Compares the fully qualified class name, so activityName must be given in that form.
            if (activity.javaClass.name != benchActivityName) {
                return
            }

            try {
                DLog.e(TAG, "$benchActivityName onPause")
                // Equivalent to intent != null && isBind. Clearing monitorActivity makes a postApm
                // that is still pending find no activity.
                if (!(intent == null || !isBind)) {
                    unBindAndDestroyService()
                    monitorActivity = null
                }
            } catch (e: Throwable) {
                DLog.e(TAG,
                       "${e.printStackTrace()}"
                )
            }
        }

        override fun onActivityResumed(activity: Activity) {
            if(activity.javaClass.name != benchActivityName) {
                return
            }
            // Once a bench has started, later resumes of the activity do nothing.
            if (hasDoBench) {
                return
            }
            DLog.e(TAG, "$benchActivityName onResume")
            //非图文笔记不走benchmark
            if(activity is INoteType && activity.isImageNote().not()) {
                return
            }
            try {
                // The service is both started and bound, so it outlives the binding until
                // unBindAndDestroyService calls stopService.
                intent = Intent(activity, DeviceBenchmarkService::class.java)
                activity.startService(intent)
                activity.bindService(intent,serviceConnection, Context.BIND_AUTO_CREATE)
                // onServiceConnected arrives asynchronously after bindService, and that callback
                // triggers the bench.
                monitorActivity = WeakReference(activity)
            } catch (throwable: Throwable) {
                DLog.e(TAG,
                       "throwable: ${throwable.printStackTrace()}"
                )
            }
        }

        override fun onActivityStopped(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityStarted(activity: Activity) {}

        override fun onActivityDestroyed(activity: Activity) {}

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    }

    fun registerApplication(app : Application,activityName : String) {
        // The first registration wins, and later calls with another activity name are ignored.
        // When the config disables the benchmark, hasRegistered stays false, so a later call
        // checks the config again.
        if (hasRegistered) {
            return
        }
        //不需要做benchmark
        if(!ConfigCenter.cyveFenDoBenchmark()) {
            return
        }
        benchActivityName = activityName
        hasRegistered =  true
        app.registerActivityLifecycleCallbacks(lifeCycleCallback)
    }
}
