/*
 * Picks the thread-pool configuration at startup and pushes it into LightExecutor, the registered
 * pools and TaskMonitor. applyThreadPoolConfig is the entry point; in the main process it sets
 * LightExecutor flags and then, on a new thread, tries an enabled local debug config first and
 * otherwise the supplied online config. Both paths compare configVersionCode with the library
 * version: an older config wipes saved APM state and leaves defaults, while a current one goes
 * through doApplyConfig and is stored in LightExecutor.threadPoolConfig. applyThreadLibConfig then
 * schedules sampled APM reporting, and after coldStartDuration seconds each configurable pool gets
 * its after-cold-start settings. tryApplyDownloadConfig reads the stored config later, so it has
 * an effect only after doApplyConfig has stored one.
 */
package com.lorvodex.thread_lib.config

import android.app.Application
import android.os.SystemClock
import android.util.Log

import com.google.gson.reflect.TypeToken
import com.lorvodex.test.ConfigLoader
import com.lorvodex.test.FilePathManager
import com.lorvodex.thread_lib.apm.ThreadApmReport
import com.lorvodex.thread_lib.apm.task_info.TaskMonitor
import com.lorvodex.thread_lib.apm.thread_pool_info.ThreadPoolApmReport
import com.lorvodex.thread_lib.callback.AppLifecycle
import com.lorvodex.thread_lib.task.TaskType
import com.lorvodex.thread_lib.thread_pool.IThreadPool
import com.lorvodex.thread_lib.thread_pool.XYThreadPools
import com.lorvodex.thread_lib.utils.GsonUtils
import com.lorvodex.thread_lib.utils.ThreadLibSp
import com.lorvodex.thread_lib.utils.XYThreadFileUtils
import com.lorvodex.thread_lib.utils.XYThreadHelper
import com.lorvodex.thread_lib.utils.XYThreadUtils
import com.lorvodex.thread_lib.utils.XhsThreadLog
import com.lorvodex.utils.adapter.XYUtilsCenter
import com.lorvodex.utils.async.LightExecutor

object ThreadPoolConfigManager {
    /**
     * Pool name strings; doApplyConfig and tryApplyDownloadConfig match pools by name against the
     * keys of threadPoolConfigMap and against mNonconfigThreadPoolNameSet.
     */
    val COMPUTE_THREADPOOL_NAME = "compute"
    val SHORT_IO_THREADPOOL_NAME = "shortIO"
    val LONG_IO_THREADPOOL_NAME = "longIO"
    val IMMEDIATE_THREADPOOL_NAME = "immediate"
    val SERIAL_THREADPOOL_NAME = "serial"
    val BG_THREADPOOL_NAME = "bg"
    val NEW_THREAD_THREADPOOL_NAME = "newThread"
    const val SCHEDULED_THREADPOOL_NAME = "scheduled"

    val NETWORK_THREADPOOL_NAME = "network"

    val FRESCO_THREADPOOL_NAME = "fresco_io"
    val FRESCO_HANDOFF_THREADPOOL_NAME = "fresco_handoff"

    val CONNECTION_THREADPOOL_NAME = "connection"

    val SKYNET_THREADPOOL_NAME = "skynet"

    val SKYNET_CORE_THREADPOOL_NAME = "skynet_core"

    val SKYNET_STARTUP_THREADPOOL_NAME = "skynet_startup"

    val SOCKET_CONN_THREADPOOL_NAME = "socket_conn"

    val IP_DIAL_THREADPOOL_NAME = "ip_dial"

    val DISKCACHE_THREADPOOL_NAME = "disk_cache"

    val FRESCO_APM_THREADPOOL_NAME = "fresco_apm"

    val DINA_SCREEN_THREADPOOL_NAME = "dina_screen"

    val RV_PRELOAD_THREADPOOL_NAME = "rv_preload"

    val DISPATCHER_SERIAL_DOWNLOAD = "dispatcher_serial_download"

    val DISPATCHER_DOWNLOAD = "dispatcher_download"

    val TRACK_STORAGE_THREADPOOL_NAME = "track_storage"

    /**
     * Default per-pool parameter sets kept as mutable vars on this object; their positional
     * arguments follow the SingleThreadPoolConfig constructor.
     */
    var mComputeThreadPoolConfig =
        SingleThreadPoolConfig(COMPUTE_THREADPOOL_NAME, 2, 2, 8, 128)

    var mShortIoThreadPoolConfig =
        SingleThreadPoolConfig(SHORT_IO_THREADPOOL_NAME, 10)

    var mLongIoThreadPoolConfig =
        SingleThreadPoolConfig(LONG_IO_THREADPOOL_NAME, 10)

    var mBgThreadPoolConfig =
        SingleThreadPoolConfig(BG_THREADPOOL_NAME, 3)

    var mImmediateThreadPoolConfig =
        SingleThreadPoolConfig(IMMEDIATE_THREADPOOL_NAME, 10)

    var mSerialThreadPoolConfig =
        SingleThreadPoolConfig(SERIAL_THREADPOOL_NAME, 1, 1, 8, 256)

    var mNetworkThreadPoolConfig =
        SingleThreadPoolConfig(NETWORK_THREADPOOL_NAME, 15, 15, 8, 128)

    var mFrescoThreadPoolConfig =
        SingleThreadPoolConfig(FRESCO_THREADPOOL_NAME, 6, 5, 8, 128)

    var mFrescoHandoffThreadPoolConfig =
        SingleThreadPoolConfig(FRESCO_HANDOFF_THREADPOOL_NAME, 1, 1, 8, 256)

    var mSkynetThreadPoolConfig =
        SingleThreadPoolConfig(SKYNET_THREADPOOL_NAME, 12, 12, 8, 128)

    var mSkynetCoreThreadPoolConfig =
        SingleThreadPoolConfig(SKYNET_CORE_THREADPOOL_NAME, 6, 6, 8, 128)

    var mSkynetStartupThreadPoolConfig =
        SingleThreadPoolConfig(SKYNET_STARTUP_THREADPOOL_NAME, 4, 4, 8, 128)

    var mScheduledThreadPoolConfig =
        SingleThreadPoolConfig(SCHEDULED_THREADPOOL_NAME, 4, 8, Integer.MAX_VALUE)

    var mThreadPoolConfigForDinaScreen =
        SingleThreadPoolConfig(DINA_SCREEN_THREADPOOL_NAME, 10, 10, 11, 5, 10)

    /**
     * Returns true when at least REPORT_INTERVAL has passed since the stored last-report time; it
     * only reads that time and never writes it. If nothing was stored, the default of 0 makes the
     * check pass. Example: stored at T, now T + 23 h gives 82,800,000 < 86,400,000, so false; at T
     * + 25 h it is true.
     */
    internal fun checkReportInterval(): Boolean {
        val curTime = System.currentTimeMillis()
        val lastReportTime = ThreadLibSp.getLong("key_last_thread_apm_report_time", 0)
        if (XYUtilsCenter.isDebug) {
            XhsThreadLog.d(
                "ThreadApmReport",
                "checkReportInterval, lastReportTime = " + XYThreadUtils.toReadableDateTime(
                    lastReportTime
                ) + ", 两次上报的间隔时间为: " + (curTime - lastReportTime) / 1000 + " 秒"
            )
        }
        val checkResult = curTime - lastReportTime >= REPORT_INTERVAL
        return checkResult
    }

    // one day in milliseconds
    private const val REPORT_INTERVAL = 24 * 60 * 60 * 1000L

    /**
     * Runs when a config is rejected for being older than the library: clears the saved thread APM
     * string, resets pool APM info, deletes stored task info files and notifies the library
     * callback. The rejected config is not applied, so the pool defaults stay in effect.
     */
    private fun onThreadLibVersionUpgrade(threadPoolConfig: ThreadPoolConfig) {
        XhsThreadLog.d("LightExecutor.onThreadLibVersionUpgrade()")
        ThreadLibSp.putString("thread_apm_info", "")
        ThreadPoolApmReport.resetThreadPoolApmInfo()
        XYThreadFileUtils.deleteAllTaskInfoFiles()
        LightExecutor.threadLibCallback.onThreadLibVersionUpgrade()
        if (XYUtilsCenter.isDebug) {
            XYThreadHelper.showToast("当前配置版本低于线程库版本，所以使用默认配置，并清除旧的配置，线程库版本为" + LightExecutor.getTHREAD_LIB_VERSION_CODE() + ", 当前配置版本为" + threadPoolConfig.configVersionCode)
            XhsThreadLog.d("onThreadLibVersionUpgrade(), 因为当前配置版本低于线程库版本，所以使用默认配置, threadPoolConfig.configVersionCode = " + threadPoolConfig.configVersionCode + ", THREAD_LIB_VERSION_CODE = " + LightExecutor.getTHREAD_LIB_VERSION_CODE())
        }
    }

    /**
     * Returns true whenever a debug build has an enabled local config, even if that config is then
     * rejected for an old version; the caller treats true as "handled" and skips the online config
     * entirely. It returns false in release builds, when no local config exists, or when
     * localConfigEnabled is false.
     */
    internal fun applyLocalConfigForDebug(): Boolean {
        XhsThreadLog.d("applyLocalConfigForDebug(), 1")
        if (!XYUtilsCenter.isDebug) {
            XhsThreadLog.d("applyLocalConfigForDebug(), 2, 非debug包，不应用本地配置")
            return false
        }
        // Must run before reading ConfigLoader.localThreadPoolConfig, which it fills from the
        // config file.
        loadLocalConfig()
        XhsThreadLog.d("applyLocalConfigForDebug(), 3")
        val localThreadPoolConfig = ConfigLoader.localThreadPoolConfig
        if (localThreadPoolConfig == null) {
            XhsThreadLog.d("applyLocalConfigForDebug(), 4, debug包，没有本地配置，准备使用线上配置或者默认配置")
            return false
        }
        if (!localThreadPoolConfig.localConfigEnabled) {
            XhsThreadLog.d("applyLocalConfigForDebug(), 5, localThreadPoolConfig.localConfigEnabled为false，不使用本地配置")
            return false
        }
        if (XYUtilsCenter.isDebug) {
            XhsThreadLog.d("applyLocalConfigForDebug(), 6, localThreadPoolConfig.configVersionCode = " + localThreadPoolConfig.configVersionCode + ", LightExecutor.getTHREAD_LIB_VERSION_CODE() = " + LightExecutor.getTHREAD_LIB_VERSION_CODE())
        }
        // A config version equal to or above the library version is accepted; only a strictly
        // lower one is rejected.
        if (localThreadPoolConfig.configVersionCode < LightExecutor.getTHREAD_LIB_VERSION_CODE()) {
            XhsThreadLog.d("applyLocalConfigForDebug(), 7, 配置版本低于线程库版本，配置不生效")
            onThreadLibVersionUpgrade(localThreadPoolConfig)
        } else {
            XhsThreadLog.d("applyLocalConfigForDebug(), 8, debug包，有本地配置, localThreadPoolConfig = $localThreadPoolConfig")

            XYThreadHelper.showToast("线程库使用的是本地配置")

            doApplyConfig(localThreadPoolConfig)
        }
        XhsThreadLog.d("applyLocalConfigForDebug(), 9, applyLocalConfigForDebug end")
        return true
    }

    private fun applyOnlineConfig(threadPoolConfigStr: String?) {

        XhsThreadLog.d("applyOnlineConfig(threadPoolConfigStr), 1, threadPoolConfigStr = $threadPoolConfigStr")
        if (threadPoolConfigStr != null && !threadPoolConfigStr.trim()
                .equals("") && !threadPoolConfigStr.equals(
                "{}"
            )
        ) {
            val configFromServer = GsonUtils.gson.fromJson<ThreadPoolConfig>(
                threadPoolConfigStr,
                object : TypeToken<ThreadPoolConfig>() {}.type
            )
            applyOnlineConfig(configFromServer)
            return
        }

        XhsThreadLog.d("applyOnlineConfig(), 2, 线上配置为空，使用默认配置")
    }

    /**
     * A null config leaves the defaults untouched and runs no upgrade cleanup. Otherwise it uses
     * the same version rule as the local path: a lower configVersionCode triggers cleanup, and an
     * equal or higher one is applied.
     */
    private fun applyOnlineConfig(threadPoolConfig: ThreadPoolConfig?) {
        XhsThreadLog.d("applyOnlineConfig(threadPoolConfig), 1")
        if (threadPoolConfig == null) {
            XhsThreadLog.d("applyOnlineConfig(), 2, 线上配置为空，使用默认配置")
            return
        }

        if (XYUtilsCenter.isDebug) {
            Log.d(
                "XhsThread",
                "applyOnlineConfig(), 3, 最终使用的线上配置, threadPoolConfig = $threadPoolConfig"
            )
        }

        if (threadPoolConfig.configVersionCode < LightExecutor.getTHREAD_LIB_VERSION_CODE()) {

            XhsThreadLog.d("applyOnlineConfig(), 4, 配置版本低于线程库版本，配置不生效")
            onThreadLibVersionUpgrade(threadPoolConfig)
        } else {

            if (XYUtilsCenter.isDebug) {
                XhsThreadLog.d("applyOnlineConfig, 5, 当前配置版本和线程库版本一致，使用线上配置")
            }
            doApplyConfig(threadPoolConfig)
        }
        XhsThreadLog.d("applyOnlineConfig, 6, applyOnlineConfig end")
    }

    /**
     * The work runs off the calling thread. Local config takes priority over online config, and
     * the lib config is applied after the pool config.
     */
    private fun applyThreadPoolConfigInThread(
        threadPoolConfig: ThreadPoolConfig?, threadLibConfigStr: String?
    ) {
        LightExecutor.executeOnNewThread("applyThreadPoolConfigInThread") {
            // Any failure in the apply steps is caught here, so the cold-start callback below is
            // still posted.
            try {
                if (!applyLocalConfigForDebug()) {

                    applyOnlineConfig(threadPoolConfig)
                }
                XhsThreadLog.d("applyThreadPoolConfigInThread, 1, going to apply applyThreadLibConfig")
                applyThreadLibConfig(threadLibConfigStr)

                afterThreadPoolConfigApplied()
            } catch (throwable: Throwable) {
                XhsThreadLog.e("applyThreadPoolConfigInThread, 2, applyThreadPoolConfigInThread发生了异常", throwable)
                throwable.printStackTrace()
            }

            // coldStartDuration is taken as seconds. Example: 10 gives a 10,000 ms delay before
            // the main-thread pass.
            val delay = LightExecutor.threadLibInitParams.coldStartDuration.toLong() * 1000
            LightExecutor.postDelayedOnMainThread(delay) {
                // The loop runs over a snapshot, so pools added to or removed from
                // mAllThreadPoolList during the pass do not affect iteration.
                val copyList = ArrayList<IThreadPool>(XYThreadPools.mAllThreadPoolList.size)
                copyList.addAll(XYThreadPools.mAllThreadPoolList)
                for (threadPool in copyList) {
                    val threadPoolName = threadPool.getThreadPoolName()
                    // Pools whose names doApplyConfig removed from the nonconfig set get their
                    // after-cold-start settings; the rest keep their current parameters.
                    if (!XYThreadPools.mNonconfigThreadPoolNameSet.contains(threadPoolName)) {
                        XhsThreadLog.d("applyThreadPoolConfigInThread, " + "冷启完成, 3, " + threadPoolName + " 不在 mNonconfigThreadPoolNameSet 中，应用线程池参数配置")
                        threadPool.applyThreadPoolConfigAfterColdStart()
                    } else {
                        XhsThreadLog.d("applyThreadPoolConfigInThread, " + "冷启完成, 4, " + threadPoolName + " 在 mNonconfigThreadPoolNameSet 中，不应用线程池参数配置")
                    }
                }
            }
        }
    }

    /**
     * A null or empty string returns at once, so saved APM is not reported, sampling flags are not
     * set and the periodic updater is not started. Otherwise the work waits until after the first
     * screen.
     */
    internal fun applyThreadLibConfig(threadLibConfigStr: String?) {
        XhsThreadLog.d("applyThreadLibConfig")

        if (XYUtilsCenter.isDebug) {
            XhsThreadLog.d(
                "ThreadApmReport",
                "applyThreadLibConfig, 1, threadLibConfigStr = $threadLibConfigStr"
            )
        }
        if (threadLibConfigStr == null || threadLibConfigStr.isEmpty()) {
            return
        }

        LightExecutor.executeAfterFirstScreen(
            "reportSavedThreadApmInfo",
            TaskType.IMMEDIATE
        ) {

            // Throttles the whole block, including reporting previously saved APM, to once per
            // REPORT_INTERVAL.
            val reportInterval = checkReportInterval()
            if (!reportInterval) {
                if (XYUtilsCenter.isDebug) {
                    XhsThreadLog.d(
                        "ThreadApmReport",
                        "applyThreadLibConfig, 2, 间隔时间太短，不上报线程库和线程池的apm"
                    )
                }
                return@executeAfterFirstScreen
            }

            // Saved thread and pool APM data is reported before the new config is parsed, so a
            // parse failure below does not block that report.
            ThreadApmReport.reportSavedThreadApmInfo()

            ThreadPoolApmReport.reportSavedThreadPoolApmInfo()
            val threadLibConfig = GsonUtils.gson.fromJson<ThreadLibConfig>(
                threadLibConfigStr,
                object : TypeToken<ThreadLibConfig>() {}.type
            )

            // randomValue is an integer in 0..99, and a ratio passes when ratio >= randomValue.
            // Example: a ratio of 30 passes for 31 of the 100 values, and 100 always passes. One
            // value is shared by both flags, so a device sampled for pool APM is also sampled for
            // thread APM whenever threadApmRatio >= threadPoolApmRatio.
            val randomValue = (Math.random() * 100).toInt()

            // Debug builds always report thread APM, whatever the ratio.
            LightExecutor.setReportThreadApm(
                (XYUtilsCenter.isDebug || threadLibConfig.threadApmRatio >= randomValue))

            LightExecutor.setReportThreadPoolApm(
                threadLibConfig.threadPoolApmRatio >= randomValue)
            if (XYUtilsCenter.isDebug) {
                XhsThreadLog.d("applyThreadLibConfig(), 3, threadApmRatio = " + threadLibConfig.threadApmRatio + ", threadPoolApmRatio = " + threadLibConfig.threadPoolApmRatio + ", randomValue = " + randomValue)
            }
            // Cold-start reports and the repeating update task depend only on the thread APM flag,
            // not on the pool APM flag.
            if (LightExecutor.getReportThreadApm()) {

                ThreadApmReport.reportColdStartThreadApmInfo()

                ThreadPoolApmReport.reportColdStarthreadPoolApmInfo()

                LightExecutor.executeAtFixedRate(
                    AppLifecycle.mUpdateThreadApmInfoRunnable,
                    100, 10000
                )
            }
        }
    }

    /**
     * A null config turns off task monitoring and applies nothing else. An accepted config is
     * stored in LightExecutor.threadPoolConfig, which getDownloadConfig and tryApplyDownloadConfig
     * later read.
     */
    private fun doApplyConfig(threadPoolConfig: ThreadPoolConfig?) {
        XhsThreadLog.d("doApplyConfig(), 1")
        if (threadPoolConfig == null) {
            TaskMonitor.doNotMonitorTask()
            return
        }
        // This removal has to happen before the per-pool loop; the loop and the later cold-start
        // pass apply settings only to pools absent from this set.
        XYThreadPools.mNonconfigThreadPoolNameSet
            .removeAll(threadPoolConfig.configurableThreadPoolNameSet)
        LightExecutor.threadPoolConfig = threadPoolConfig
        TaskMonitor.applyThreadPoolConfig(threadPoolConfig)
        XhsThreadLog.d("doApplyConfig(), 2")
        // An empty or missing pool map returns here, so per-pool task monitor settings and the
        // Sentry wait time below are also skipped.
        if (threadPoolConfig.threadPoolConfigMap == null || threadPoolConfig.threadPoolConfigMap.size == 0) {
            return
        }
        XhsThreadLog.d("doApplyConfig(), 3, threadPoolConfig.threadPoolConfigMap.size = " + threadPoolConfig.threadPoolConfigMap.size)
        for ((threadPoolName, threadPoolConfig1) in threadPoolConfig.threadPoolConfigMap) {
            // Entries naming a pool that XYThreadHelper cannot find are skipped.
            val threadPool = XYThreadHelper.getThreadPool(threadPoolName)
            if (threadPool == null) {
                XhsThreadLog.d("doApplyConfig(), 4, threadPoolName = $threadPoolName, threadPool is null")
                continue
            }
            // Each pool is guarded separately, so an exception from one pool does not stop the
            // rest from being configured.
            try {
                if (!XYThreadPools.mNonconfigThreadPoolNameSet.contains(threadPoolName)) {
                    XhsThreadLog.d("doApplyConfig(), 5, " + threadPoolName + " 不在 mNonconfigThreadPoolNameSet 中，应用线程池参数配置")
                    // The new parameters are stored first and then applied for the cold-start
                    // phase; the later post-cold-start pass uses
                    // applyThreadPoolConfigAfterColdStart instead.
                    threadPool.updateThreadPoolConfig(threadPoolConfig1)
                    threadPool.applyThreadPoolConfigWhenColdStart()
                } else {
                    XhsThreadLog.d("doApplyConfig(), 6, " + threadPoolName + " 在 mNonconfigThreadPoolNameSet 中，不应用线程池参数配置")
                }
            } catch (throwable: Throwable) {
                XhsThreadLog.e(throwable)
            }
        }
        // Null task-monitor entries are skipped; each non-null entry is passed to TaskMonitor
        // under its pool name.
        for ((threadPoolName, threadPoolConfig1) in threadPoolConfig.taskMonitorConfig.singleThreadPoolTaskMonitorConfigMap) {
            if (threadPoolConfig1 != null) {
                TaskMonitor.applySingleThreadPoolConfig(threadPoolName, threadPoolConfig1)
            }
        }
        // Clamped to at least 1000 ms. Example: 300 becomes 1000, and 5000 stays 5000.
        LightExecutor.setMinWaitTimeForReportSentry(
            Math.max(1000L, threadPoolConfig.minWaitTimeForReportSentry))
    }

    internal fun afterThreadPoolConfigApplied() {

    }

    /**
     * Only triggers ConfigLoader to load the file; the result is read afterwards through
     * ConfigLoader.localThreadPoolConfig.
     */
    private fun loadLocalConfig() {
        if (ConfigLoader.loadConfig() != null) {
            XhsThreadLog.d("loadLocalConfig(), 1, localThreadPoolConfig is not null, " + FilePathManager.configFilePath + "文件存在")
        } else {
            XhsThreadLog.d("loadLocalConfig(), 2, localThreadPoolConfig is null, configFlag = " + LightExecutor.configFlag + ", " + FilePathManager.configFilePath + "文件不存在")
        }
    }

    private fun getThreadStackSizeParam(application: Application, configFlag: Int): Long {
        if (!XYThreadUtils.isX32Cpu(application)) {
            return 0
        }
        when (configFlag) {
            1 -> return -524288
            2 -> return -262144
            3 -> return -131072
        }
        return 0
    }

    /**
     * Returns null when no config is stored or its map is empty. A found entry has its
     * threadPoolName overwritten with the map key, which changes the shared entry inside the
     * stored config.
     */
    private fun getDownloadConfig(threadPoolName: String): SingleThreadPoolConfig? {
        val threadPoolConfig = LightExecutor.threadPoolConfig
        if (threadPoolConfig == null || threadPoolConfig.threadPoolConfigMap == null || threadPoolConfig.threadPoolConfigMap.size == 0) {
            return null
        }
        val singleThreadPoolConfig = threadPoolConfig.threadPoolConfigMap[threadPoolName]
        if (singleThreadPoolConfig != null) {
            singleThreadPoolConfig.threadPoolName = threadPoolName
        }
        return singleThreadPoolConfig
    }

    /**
     * Outside the main process the new thread library is switched off and no config is applied. In
     * the main process, thread renaming is on in debug builds, or when the config is non-null and
     * enables it, and the current pid is recorded before the apply work starts.
     */
    fun applyThreadPoolConfig(
        isMainProcess: Boolean,
        threadPoolConfig: ThreadPoolConfig?, threadLibConfigStr: String?
    ) {
        if (!isMainProcess) {
            LightExecutor.use_new_thread_lib = false
            return
        }

        if (XYUtilsCenter.isDebug) {
            XhsThreadLog.d(
                "LightExecutor.configThreadLibAfterUserAgreeWithPrivatePolicy(), " + "isMainProcess = " + isMainProcess + ", configFlag = " + LightExecutor.configFlag
            )
        }
        LightExecutor.isMainProcess = isMainProcess
        LightExecutor.enableThreadRename =
            (XYUtilsCenter.isDebug || (threadPoolConfig != null
                    && threadPoolConfig.enableThreadRename))
        LightExecutor.mainProcessPid = android.os.Process.myPid()

        applyThreadPoolConfigInThread(threadPoolConfig, threadLibConfigStr)
    }

    /**
     * Does nothing until a config is stored, and also when the stored config is older than the
     * library, when it has no entry for this name, or when no pool by that name exists. Otherwise
     * the entry is handed to the pool through setThreadPoolConfigWhenCreateThreadPool.
     */
    fun tryApplyDownloadConfig(threadPoolName: String) {
        val mangerConfig = LightExecutor.threadPoolConfig
        mangerConfig?.let {
            if (it.configVersionCode < LightExecutor.getTHREAD_LIB_VERSION_CODE()) {
                XhsThreadLog.d("tryApplyDynamicThreadPoolConfig(), 0, 配置版本低于线程库版本，配置不生效")
                return
            }
            XhsThreadLog.d("tryApplyDynamicThreadPoolConfig, 1, threadPoolName = $threadPoolName")

            val configForDownload = getDownloadConfig(threadPoolName)
            if (configForDownload != null) {
                XhsThreadLog.d("tryApplyDynamicThreadPoolConfig, 2, threadPoolName = $threadPoolName")

                val threadPool = XYThreadHelper.getThreadPool(threadPoolName)
                if (threadPool != null) {
                    threadPool.setThreadPoolConfigWhenCreateThreadPool(configForDownload)
                    XhsThreadLog.d("tryApplyDynamicThreadPoolConfig, 3, threadPoolName = $threadPoolName")
                }
            }

        }

    }


}
