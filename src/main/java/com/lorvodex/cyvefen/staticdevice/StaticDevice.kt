/*
 * Keeps a device performance score and level for each classification version in SPManager, and
 * refreshes them when they are missing or older than the configured validity window. initialize
 * stores the callback and collects hardware data on a background task, but only when the cached
 * values are unusable. It then calls fetchDeviceScore. fetchDeviceScore scores locally through
 * LocalDeviceScore and checkLevel, or falls back to an Rx request to the server. The getters
 * return cached values and start a fetch when those values are stale or absent. Two atomic flags
 * allow one network request at a time and stop repeats after a success in this process.
 */
package com.lorvodex.cyvefen.staticdevice

import android.annotation.SuppressLint
import android.content.Context
import com.lorvodex.cyvefen.local.LocalDeviceScore
import com.lorvodex.cyvefen.model.CpuInfoModel
import com.lorvodex.cyvefen.model.DeviceScoreParamModel
import com.lorvodex.cyvefen.model.DeviceScoreResult
import com.lorvodex.cyvefen.model.GeneralDeviceModel
import com.lorvodex.cyvefen.model.MemoryInfoModel
import com.lorvodex.cyvefen.model.StorageInfoModel
import com.lorvodex.cyvefen.net.ApiManager
import com.lorvodex.cyvefen.net.IApiManager
import com.lorvodex.cyvefen.util.ApmLiteUtil as ApmUtil
import com.lorvodex.cyvefen.util.ConfigCenter
import com.lorvodex.cyvefen.util.DLog
import com.lorvodex.cyvefen.util.SPManager
import com.lorvodex.utils.async.LightExecutor
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 数据填报工具类
 * 收集硬件信息后，获取设备性能分级
 */
object StaticDevice {

    private const val TAG = "StaticDevice"

    // 分类时用到的版本
    private const val classificationVersion = 1

    // 默认分类
    private val defaultClassificationVersion
        get() = classificationVersion

    // 每天的毫秒数，用于过期时间计算
    private const val millisecondsPerDay = 24 * 60 * 60 * 1000L

    // 使用本地能力
    private var useLocal = false

    /**
     * Assigned by initialize; outside code can read it but not change it.
     */
    var apiManager: IApiManager? = null
        private set

    // 采集到的硬件信息
    internal var deviceInfo: DeviceInfo? = null

    /**
     * These four fields are filled together on initialize's background task. fetchDeviceScore does
     * nothing while any of them is null.
     */
    internal var cpuInfo: CpuInfo? = null

    internal var memoryInfo: MemoryInfo? = null

    internal var storageInfo: StorageInfo? = null

    // 标记是否初始化完成
    internal var isInitialized = false

    // 硬件信息提供实现类
    internal val hardwareInfoProvider = HardwareInfoProviderImpl()

    /**
     * Receives the level and a flag. The flag is true after a new result is stored, and false when
     * initialize reports an already cached level.
     */
    private var updateCallback: ((Int, Boolean) -> Unit)? = null

    /**
     * fetchDeviceScore claims this with compareAndSet. The result handler, the error handler and
     * the already-succeeded branch each release it.
     */
    private val isNetworkRequestInProgress = AtomicBoolean(false)

    /**
     * Kept only in memory. It is set after any server response is handled, even one with no usable
     * score or level.
     */
    private val isLocalDeviceScoreSuccess = AtomicBoolean(false)

    // 确保采集到的数据都有值
    internal fun checkDataValidAndPost(): Boolean {
        // Reports which of the four records were collected, whether or not all of them are
        // present.
        val check = cpuInfo != null && deviceInfo != null && memoryInfo != null && storageInfo != null
        ApmUtil.trackerDeviceInfoGetRate(cpuInfo != null, deviceInfo != null, memoryInfo != null, storageInfo != null)
        return check
    }

    // 判断数据是否仍在配置的 validityDuration 天数内有效
    private fun checkValidity(version: Int): Boolean {
        val duration = ConfigCenter.validityDuration(version)
        if (duration == -1) {
            // 永久有效
            return true
        }
        // With no stored stamp, the default of 0 makes the elapsed time span the whole epoch. The
        // check then fails for any smaller duration.
        val lastFetchStamp = SPManager.getLong("${version}_last_fetch_stamp", 0)
        DLog.e(TAG, "距离上一次获取已经过了： ${System.currentTimeMillis() - lastFetchStamp}ms")
        // Integer division truncates. 1.9 days gives 1, so with a duration of 1 the data stays
        // valid until 2 full days have passed.
        val timeToExpiration = (System.currentTimeMillis() - lastFetchStamp) / millisecondsPerDay // 转为 天
        return timeToExpiration <= duration
    }

    // 获取设备分数
    @SuppressLint("CheckResult")
    internal fun fetchDeviceScore(version: Int, retryCount: Int) {
        DLog.e(TAG, "fetchDeviceScore")
        // isInitialized is set only after valid hardware data is collected, so calls made before
        // that do nothing.
        if (!isInitialized) {
            DLog.e(TAG, "未初始化")
            return
        }
        // 如果数据未被初始化
        if (cpuInfo == null || deviceInfo == null || memoryInfo == null || storageInfo == null) {
            DLog.e(TAG, "数据为空")
            return
        }

        // 查看本地结果
        val isValidate = checkValidity(version)
        val key = generateScoreKey(version)
        val levelKey = generateLevelKey(version)
        // A stored 0 counts as absent. A valid non-zero score ends the fetch here, and the level
        // is not checked.
        val score = SPManager.getFloat(key, 0F)
        if (score != 0F && isValidate) {
            return
        }

        // In local mode, a zero score falls through to the network request below instead of
        // returning.
        if (useLocal) {
            val startTime = System.currentTimeMillis()
            val calculateScore = LocalDeviceScore.calculateDeviceScore(cpuInfo!!, deviceInfo!!, memoryInfo!!, storageInfo!!).toFloat()
            // 看看算出来的分数是否可以展示
            if (calculateScore != 0F) {
                ApmUtil.trackDeviceScoreFetch(true, false, (System.currentTimeMillis() - startTime))
                SPManager.putFloat(key, calculateScore)
                // For example, 100000 maps to level 4. Score, level and stamp are written together
                // so that the getters and checkValidity see one consistent set.
                val level = checkLevel(calculateScore)
                SPManager.putInt(levelKey, level)
                SPManager.putLong("${version}_last_fetch_stamp", System.currentTimeMillis())
                updateCallback?.invoke(level, true)
                DLog.e(TAG, "fetchDeviceScore  useLocal device level : $level")
                return
            } else { // 如果算出来的分数不可以展示，发起网络请求
                ApmUtil.trackDeviceScoreFetch(false, false, (System.currentTimeMillis() - startTime))
                DLog.e(TAG, "score : $calculateScore")
            }
        }

        // 互斥锁 - 避免同一时刻发起多个设备分级算分的网络请求
        if (!isNetworkRequestInProgress.compareAndSet(false, true)) {
            DLog.e(TAG, "已有网络请求正在进行")
            return
        }

        // 本次运行内是否算分成功, 已经成功就不再重复发起网络请求
        if (isLocalDeviceScoreSuccess.get()) {
            DLog.e(TAG, "本次启动设备分级分数获取成功，不再重复请求")
            // This branch runs after the flag was claimed, so it must release it. Otherwise every
            // later fetch would be rejected as in progress.
            isNetworkRequestInProgress.set(false)
            return
        }

        DLog.e(TAG, "fetchDeviceScore  useNet 发起网络请求")
        // 拉取服务的
        val startTime = System.currentTimeMillis()
        val deviceScoreParamModel = convertModel(cpuInfo!!, deviceInfo!!, memoryInfo!!, storageInfo!!)
        // Tags the request with the version whose keys will store the result.
        deviceScoreParamModel.classificationVersion = version
        DLog.e(TAG, "get device score from server")
        val api = ApiManager.getDeviceScoreService()
        // Subscription and callbacks both run on the io executor. retry resubscribes up to
        // retryCount times before the error handler runs, so a value of 1 means at most two
        // attempts.
        api.calculateDeviceScore(deviceScoreParamModel)
                .subscribeOn(LightExecutor.io())
                .observeOn(LightExecutor.io())
                .retry(retryCount.toLong())
                .subscribe({
                    handleDeviceScoreResult(version, startTime, it)
                }, {
                    handleDeviceScoreError(startTime, it)
                })
    }

    /**
     * Score and level are accepted separately. A score of 0 is stored with a fresh stamp, while a
     * level of 0 or less is neither stored nor reported.
     */
    private fun handleDeviceScoreResult(version: Int, startTime: Long, deviceScoreResult: DeviceScoreResult) {
        DLog.e(TAG, "fetchDeviceScore get form Service device score info : $deviceScoreResult")
        // 存储到本地
        val key = generateScoreKey(version)
        val levelKey = generateLevelKey(version)
        // 小于零表示无效，不采纳
        if (deviceScoreResult.deviceScore >= 0) {
            SPManager.putFloat(key, deviceScoreResult.deviceScore.toFloat())
            SPManager.putLong("${version}_last_fetch_stamp", System.currentTimeMillis())
        }
        // 大于零表示有效，通知出去
        if (deviceScoreResult.deviceLevel > 0) {
            SPManager.putInt(levelKey, deviceScoreResult.deviceLevel)
            updateCallback?.invoke(deviceScoreResult.deviceLevel, true)
        }
        // Counted as a success, and the flags are set, even when neither value was usable.
        ApmUtil.trackDeviceScoreFetch(true, true, (System.currentTimeMillis() - startTime))
        isLocalDeviceScoreSuccess.set(true)
        isNetworkRequestInProgress.set(false)
    }

    private fun handleDeviceScoreError(startTime: Long, error: Throwable) {
        DLog.e(TAG, "post error $error")
        ApmUtil.trackDeviceScoreFetch(false, true, (System.currentTimeMillis() - startTime))
        // isLocalDeviceScoreSuccess stays false, so a later fetch may try the network again.
        isNetworkRequestInProgress.set(false)
    }

    /**
     * The version is part of each key, so every classification version keeps its own score, level
     * and stamp.
     */
    private fun generateScoreKey(version: Int) = "StaticDevice_SCORE_$version"

    private fun generateLevelKey(version: Int) = "StaticDevice_LEVEL_$version"

    /**
     * 获取设备等级
     * 参数为【分类算法的结构版本】，没有有效等级时返回 null
     */
    fun getDeviceLevel(version: Int = defaultClassificationVersion): Int? {
        val isValidate = checkValidity(version)
        val levelKey = generateLevelKey(version)
        // The default of -1 marks a missing level.
        val deviceLevel = SPManager.getInt(levelKey, -1)
        if (!isValidate || deviceLevel <= 0) {
            DLog.e(TAG, "getDeviceLevel isValidate failed, fetchDeviceScore")
            // The fetch runs without waiting. This call still returns the level already stored,
            // which may be stale, or null.
            fetchDeviceScore(version, 1)
        }
        if (deviceLevel > 0) {
            DLog.e(TAG, "level : $deviceLevel")
            return deviceLevel
        }
        return null
    }

    /**
     * 获取一下设备的分数
     * 参数为【分类算法的结构版本】，没有分数时返回 null
     */
    fun getDeviceScore(version: Int = defaultClassificationVersion): Float? {
        val isValidate = checkValidity(version)
        val key = generateScoreKey(version)
        val deviceScore = SPManager.getFloat(key, 0F)
        // A stale non-zero score is still returned while a refresh starts. Only 0 yields null.
        if (!isValidate || deviceScore == 0F) {
            DLog.e(TAG, "getDeviceScore isValidate : $isValidate")
            fetchDeviceScore(version, 1)
        }
        if (deviceScore == 0F) {
            return null
        } else {
            DLog.e(TAG, "score : $deviceScore")
            return deviceScore
        }
    }

    // 初始化方法
    fun initialize(context: Context, apiManager: IApiManager, callback: ((deviceLevel: Int, resultFromCloud: Boolean) -> Unit)?) {
        this.apiManager = apiManager
        updateCallback = callback
        // 配置中心获取是否启用云端接口
        useLocal = !ConfigCenter.enableNetService()
        // 如果是否使用本地算分的配置变了，直接清空之前存储的所有数据
        if (SPManager.getBoolean("use_local", false) != useLocal) {
            // Wipes every stored score, level and stamp so that results from the two sources never
            // mix. The new mode is then written back.
            SPManager.clear()
            SPManager.putBoolean("use_local", useLocal)
        }
        // Only version 1 is prepared here. Other versions are fetched through the getters.
        val version = 1
        val isValidate = checkValidity(version)
        val key = generateScoreKey(version)
        val levelKey = generateLevelKey(version)
        val score = SPManager.getFloat(key, 0F)
        val level = SPManager.getInt(levelKey, -1)
        // 只要分数没算成功或者超过期限，就会重新采集硬件信息和去算分
        if (score == 0F || level <= 0 || !isValidate) {
            DLog.d(TAG, "initialize")
            // Collection runs off the calling thread. Records collected by an earlier initialize
            // are reused.
            LightExecutor.executeShortIO("deviceInfo") {
                // 采集数据
                if (cpuInfo == null || deviceInfo == null || memoryInfo == null || storageInfo == null) {
                    cpuInfo = hardwareInfoProvider.getCpuInfo()
                    deviceInfo = hardwareInfoProvider.getDeviceInfo(context)
                    memoryInfo = hardwareInfoProvider.getMemoryInfo(context)
                    storageInfo = hardwareInfoProvider.getStorageInfo(context)
                }
                // 数据无效直接跳过
                if (!checkDataValidAndPost()) {
                    // If any record is missing, isInitialized stays false and no fetch runs.
                    return@executeShortIO
                }
                isInitialized = true
                DLog.e(TAG, "initialize, fetchDeviceScore")
                fetchDeviceScore(version, 1)
            }
        } else {
            DLog.e(TAG, "initialize  useLocal")
            // No hardware data is collected on this path. Unless an earlier initialize set
            // isInitialized, any fetch a getter later starts will return at once.
            updateCallback?.invoke(level, false)
        }
    }

    /**
     * Copies the four collected records field by field into the request model. Per-core details
     * come from convertToCoreInfo, and javaHeapMax becomes javaHeapSize.
     */
    fun convertModel(
        cpuInfo: CpuInfo,
        deviceInfo: DeviceInfo,
        memoryInfo: MemoryInfo,
        storageInfo: StorageInfo
    ): DeviceScoreParamModel {
        return DeviceScoreParamModel().also {
            it.cpuInfoModel = CpuInfoModel().also { model ->
                model.cpuName = cpuInfo.cpuName
                model.cpuCoreCount = cpuInfo.coreCount
                model.support64 = cpuInfo.support64
                model.minFreq = cpuInfo.minFreq
                model.maxFreq = cpuInfo.maxFreq
                model.cpuCores = cpuInfo.convertToCoreInfo()
            }

            it.generalDeviceModel = GeneralDeviceModel().also { model ->
                model.deviceManufacturer = deviceInfo.manufacturer
                model.deviceModel = deviceInfo.deviceModel
                model.deviceOs = deviceInfo.os
                model.kernelVersion = deviceInfo.kernelVersion
                model.batteryTotal = deviceInfo.batteryTotal
            }

            it.memoryInfoModel = MemoryInfoModel().also { model ->
                model.ramSize = memoryInfo.ramSize
                model.javaHeapSize = memoryInfo.javaHeapMax
            }

            it.storageInfoModel = StorageInfoModel().also { model ->
                model.storageSize = storageInfo.totalSize
            }
        }
    }

    /**
     *  按分数区间划分设备等级 1-8
     *
     *  0-60000：1
     *  60000-81000：2
     *  81000-95000：3
     *  95000-110000：4
     *  110000-130000：5
     *  130000-145000：6
     *  145000-160000：7
     *  160000-∞：8
     *  其他：-1
     */
    private fun checkLevel(devicePerformanceScore: Float): Int {
        // Lower bounds are inclusive: 60000 gives 2 and 59999.9 gives 1. NaN matches no comparison
        // and falls to else, giving -1.
        var deviceLevel: Int
        when {
            devicePerformanceScore < 0 -> deviceLevel = -1
            devicePerformanceScore >= 0 && devicePerformanceScore < 60000 -> deviceLevel = 1
            devicePerformanceScore >= 60000 && devicePerformanceScore < 81000 -> deviceLevel = 2
            devicePerformanceScore >= 81000 && devicePerformanceScore < 95000 -> deviceLevel = 3
            devicePerformanceScore >= 95000 && devicePerformanceScore < 110000 -> deviceLevel = 4
            devicePerformanceScore >= 110000 && devicePerformanceScore < 130000 -> deviceLevel = 5
            devicePerformanceScore >= 130000 && devicePerformanceScore < 145000 -> deviceLevel = 6
            devicePerformanceScore >= 145000 && devicePerformanceScore < 160000 -> deviceLevel = 7
            devicePerformanceScore >= 160000 -> deviceLevel = 8
            else -> deviceLevel = -1
        }
        return deviceLevel
    }
}
