/*
 * Sets up disk monitoring once per main process. init stores the error callback and reports
 * missing storage roots, then hands ByteHook startup and first-use-time loading to LightExecutor.
 * initIxvoLix starts ByteHook, loads the open_hook library, gives FileHook the storage roots,
 * installs the open hook and drains the queue of waiting listeners. A listener passed to
 * registerIxvoLixInitCompleteListener runs once: at once if ixvoLixInitFinish is already set,
 * otherwise during that drain. isLowDiskState compares free external space against the threshold
 * in LowDiskConfigHolder.
 */
package com.elvatix.disk_manager

import android.content.Context
import android.content.SharedPreferences
import android.os.Environment
import android.os.StatFs
import android.util.Log
import androidx.annotation.Keep
import com.bytedance.android.bytehook.ByteHook
import com.lorvodex.utils.ProcessManager
import com.lorvodex.utils.XYUtilsCenter
import com.lorvodex.utils.async.LightExecutor
import com.elvatix.disk_manager.ixvolix.FileHook
import com.elvatix.disk_manager.config.DiskCleanConfig
import com.elvatix.disk_manager.usage_rate.XhsDiskCommonInfo
import hookconfig.ByteHookConfig
import app.ixvolix.IxvoLixInitAction
import java.util.concurrent.ConcurrentLinkedQueue
import lifecycle.DiskActivityLifecycleListener
import report.DiskErrorResult
import storage.OS
import support.LogMessageBuilder

/**
 * 统一调用入口.
 */
@Keep
object XhsDiskManager {
    const val TAG = "XhsDiskManager"
    const val SP_XHS_DISK = "sp_xhs_disk_manager"
    const val KEY_FIRST_USE_APP_TIME_IN_MS = "key_first_use_app_time_in_ms"
    /**
     * Guards init so its body runs at most once per process. It is volatile so a write on the
     * caller's thread is seen by other threads.
     */
    @Volatile
    var hasInit = false
    /**
     * Written on the LightExecutor thread by initIxvoLix and read on callers' threads by
     * registerIxvoLixInitCompleteListener, hence volatile.
     */
    @Volatile
    var ixvoLixInitFinish = false
    /**
     * Holds the argument of the first init call that gets past its guards. Later calls return
     * before reaching the assignment, so they do not change it.
     */
    var isOpenPlugin = true


    /**
     * 黑名单配置.
     */
    @JvmField
    var ixvoLixBlackDeviceList: List<Any>? = mutableListOf()

    /**
     * Created on first access from the application context, so XYUtilsCenter's app must already be
     * set when it is first used.
     */
    val xhsDiskSp: SharedPreferences by lazy {
        XYUtilsCenter.getApp().getSharedPreferences(SP_XHS_DISK, Context.MODE_PRIVATE)
    }

    /**
     * 默认的文件清理配置.
     */
    val defaultCleanConfig = DiskCleanConfig()

    /**
     * 清理的配置.
     */
    var diskCleanConfig = defaultCleanConfig

    /**
     * Starts as the same DiskCleanConfig instance as diskCleanConfig, so both refer to one object
     * until either field is reassigned.
     */
    var diskCleanConfigForExp = defaultCleanConfig

    /**
     * 记录app的包名.
     */
    var pkgName = XYUtilsCenter.getApp().packageName

    /**
     * 是否为主进程.
     */
    var isMainProcess = ProcessManager.getInstance().isMainProcess

    /**
     * 首次使用app的时间.
     */
    var firstUseTimeInMs = 0L

    /**
     * 初始化byteHook完成后的监听队列.
     */
    var ixvoLixInitCompleteListenerList = ConcurrentLinkedQueue<()->Unit>()

    /**
     * common回调.
     */
    lateinit var xhsDiskCommonCallback: (DiskErrorResult)->Unit


    /**
     * Called only by initIxvoLix, after open_hook has loaded. The storage roots are handed to
     * FileHook before hookOpen is called.
     */
    private fun doNativeInit() {
        FileHook.setXhsDiskCommonInfo(
            XhsDiskCommonInfo(
                OS.externalRootPath,
                OS.internalRootPath
            )
        )
        FileHook.hookOpen()
    }

    /**
     * 判断当前设备是否在黑名单内.
     */
    fun isDeviceInBlackList(): Boolean {
        // Copied to a local so the null check and the iteration both see one list, even if the
        // field is reassigned meanwhile.
        val blackDeviceList = ixvoLixBlackDeviceList
        if (blackDeviceList != null && blackDeviceList.size != 0) {
            val iterator = blackDeviceList.iterator()
            if (iterator.hasNext()) {
                throw LogMessageBuilder.nextElementError(iterator)
            }
        }
        // A null or empty list reaches this line and yields false.
        return false
    }

    /**
     * Disk sdk 初始化入口.
     * @param isOpenPlugin true是打开，false是关闭
     */
    fun init(isOpenPlugin: Boolean, mainProcessName: String, ixvoLixBlackListConfig: String, xhsDiskCommonCallback: (DiskErrorResult)->Unit) {
        // Stored before the guards, so every call replaces the callback, even when the rest of
        // init is skipped.
        this.xhsDiskCommonCallback = xhsDiskCommonCallback
        if (XYUtilsCenter.isDebug) {
            Log.d(TAG, "XhsDiskManager.init(), hasInit = $hasInit, isOpenPlugin = $isOpenPlugin, mainProcessName = $mainProcessName, packageName = ${XYUtilsCenter.getApp().packageName}, ixvoLixBlackListConfig = $ixvoLixBlackListConfig")
        }
        // Only the first call in the main process goes on. Other processes never start the hook.
        if (hasInit || !isMainProcess) {
            return
        }
        // Missing roots are reported through the callback with DiskErrorResult(19), but setup
        // still continues.
        if (OS.externalRootPath.isNullOrEmpty() || OS.internalRootPath.isNullOrEmpty()) {
            xhsDiskCommonCallback.invoke(DiskErrorResult(19))
        }

        // ByteHook starts on LightExecutor. hasInit is set right after submission, not when the
        // hook is ready; ixvoLixInitFinish marks readiness.
        LightExecutor.executeImmediate("initIxvoLix", IxvoLixInitAction(ixvoLixBlackListConfig))
        hasInit = true
        this.isOpenPlugin = isOpenPlugin
        if (isMainProcess) {
            XYUtilsCenter.getApp().registerActivityLifecycleCallbacks(DiskActivityLifecycleListener)
        }
        // Runs off the calling thread, so firstUseTimeInMs stays 0 until this task has run.
        LightExecutor.executeImmediate("initFirstUseAppTime") { initFirstUseAppTime() }
    }

    fun initIxvoLix() {
        val rc = ByteHook.a(
            ByteHookConfig(4).apply {
                mode = ByteHook.Mode.AUTOMATIC.value
            }
        )
        Log.i(TAG, "ixvolix init success, return: $rc")
        // A non-zero result leaves ixvoLixInitFinish false. The native library is then not
        // loaded, the hook is not installed, and queued listeners stay queued.
        if (rc != 0) {
            return
        }
        // The library is loaded before doNativeInit runs. ixvoLixInitFinish is set before the
        // drain, so listeners registered from here on run at once instead of queuing.
        System.loadLibrary("open_hook")
        ixvoLixInitFinish = true
        doNativeInit()
        // poll returns null once the queue is empty, which ends the sequence. Each listener is
        // removed before it runs, so the drain never runs one twice.
        generateSequence { ixvoLixInitCompleteListenerList.poll() }.forEach { it.invoke() }
    }

    fun initFirstUseAppTime() {
        // Once a positive time is held, the preferences are not read again.
        if (firstUseTimeInMs <= 0) {
            firstUseTimeInMs = xhsDiskSp.getLong(
                KEY_FIRST_USE_APP_TIME_IN_MS, 0L
            )
            // 0 means nothing is stored yet. The current time is saved with apply, which writes in
            // the background, so later launches keep this first value.
            if (firstUseTimeInMs == 0L) {
                firstUseTimeInMs = System.currentTimeMillis()
                xhsDiskSp.edit().putLong(
                    KEY_FIRST_USE_APP_TIME_IN_MS,
                    firstUseTimeInMs
                ).apply()
            }
        }
    }

    /**
     * 判断可用磁盘空间是否低于配置阈值的 4/3.
     */
    fun isLowDiskState(): Boolean {
        // An unchanged default config, or a threshold of 0 or less, turns the check off.
        val lowdiskConfig = lowdisk.LowDiskConfigHolder.config
        if (lowdiskConfig == lowdisk.LowDiskConfigHolder.lowDiskDefault || lowdiskConfig.low_disk_threshhold_in_m <= 0) {
            return false
        }

        var diskSpace = 0L
        try{
            diskSpace = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
                val statFs = StatFs(Environment.getExternalStorageDirectory().path)
                val blockSize = statFs.blockSizeLong
                val availableBlock = statFs.availableBlocksLong
                // Free bytes available to the app are block size times available blocks.
                blockSize * availableBlock
            } else {0L}
        } catch (t: Throwable){
            t.printStackTrace()
            diskSpace = -1L
        }

        // The threshold is in MiB. For example, 300 gives 300 × 1048576 × 4 / 3 = 419430400 bytes,
        // so less than 400 MiB free counts as low. A -1 from a failure or a 0 from unmounted
        // storage is below any positive threshold, so both report low.
        if (diskSpace < lowdisk.LowDiskConfigHolder.config.low_disk_threshhold_in_m * 1048576L * 4 / 3) {
            return true
        }

        return false
    }

    /**
     * 注册给模块内直接监听byteHook初始化. 注意这个监听回调只调用一次，用完即被销毁.
     */
    fun registerIxvoLixInitCompleteListener(listener: ()->Unit) {
        if (ixvoLixInitFinish) {
            listener.invoke()
            return
        }

        // initIxvoLix can set the flag and drain the queue between the first check and add. The
        // check after add covers that gap: remove succeeds only if the drain has not taken the
        // listener, so it runs exactly once either way.
        ixvoLixInitCompleteListenerList.add(listener)
        if (ixvoLixInitFinish && ixvoLixInitCompleteListenerList.remove(listener)) {
            listener.invoke()
        }
    }

}
