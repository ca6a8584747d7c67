/*
 * Records SDK start-up and usage statistics in a process-wide object: storage options, migration
 * state, init timing, the first action and a list of errors. The timing and first-action fields
 * are write-once, with -1 or "" meaning not yet recorded, and later calls are ignored. Because the
 * end time is logged as end minus start, recordInitStartTime must run before recordInitEndTime.
 * The fields are volatile, and the error list is copy-on-write, so values written on one thread
 * are visible on others.
 */
package com.lorvodex.configcenter.util

import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.lorvodex.configcenter.ConfigOptions
import com.lorvodex.configcenter.common.Constants
import com.lorvodex.xhs.xhsstorage.XhsKV
import java.lang.reflect.Type
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 配置中心SDK监控器
 *
 * @property isXhsKVInited 是否初始化了KV
 * @property useMMKV 是否使用MMKV
 * @property isConfigMigrated 是否迁移了配置
 * @property sdkErrorRecorder SDK内部错误记录器
 */
internal object ConfigStatisticsManager {

    @Volatile
    var isXhsKVInited: Boolean = false
        private set

    @Volatile
    var useMMKV: Boolean = false
        private set

    @Volatile
    var isConfigMigrated: Boolean = false
        private set

    /**
     * getSDKErrorRecorder returns a snapshot copy, so callers do not see errors added after the
     * call.
     */
    private val sdkErrorRecorder: MutableList<Throwable> = CopyOnWriteArrayList()

    @Volatile
    var initStartTime: Long = -1L
        private set

    @Volatile
    var initEndTime: Long = -1L
        private set

    // 第一个action
    @Volatile
    var firstAction: String = ""
        private set

    // 第一个action结束时间
    @Volatile
    var firstActionFinishTime: Long = -1L
        private set

    private var gson: Gson = Gson()

    /**
     * 记录KV初始化配置
     *
     * @param option 配置
     */
    fun recordOptions(option: ConfigOptions?) {
        Logger.d(
            "options: useMMKV = ${option?.useMMKV}, isXhsKVInited = ${option?.isXhsKVInited}, debugMode = ${ConfigDebugUtil.isDebugMode}, debugType = ${ConfigDebugUtil.debugType}"
        )
        // A null option resets both flags to false rather than keeping their earlier values.
        useMMKV = option?.useMMKV ?: false
        isXhsKVInited = option?.isXhsKVInited ?: false
    }

    /**
     * 记录SP和MMKV是否已迁移成功
     *
     * @param spTag SP的标签
     * @param isMigrated 是否迁移成功
     */
    fun recordMigrated(spTag: String, isMigrated: Boolean) {
        Logger.d("$spTag is migrated: $isMigrated")
        // Only the "config_product" tag updates isConfigMigrated; any other tag is only logged.
        if ("config_product" == spTag) {
            isConfigMigrated = isMigrated
        }
    }

    /**
     * 记录SDK的error
     *
     * @param error SDK错误信息
     */
    internal fun recordSDKError(error: Throwable) {
        sdkErrorRecorder.add(error)
    }

    /**
     * 获取SDK的error
     */
    fun getSDKErrorRecorder(): List<Throwable> {
        return sdkErrorRecorder.toList()
    }

    /**
     * 清空SDK的error
     */
    fun clearSDKErrorRecorder() {
        sdkErrorRecorder.clear()
    }

    /**
     * 获取MMKV中设置了的个数
     */
    fun getMMKVFlagCount(): Int {
        return try {
            // Counts the keys in the "config_product_mmkv" store; a missing store or any thrown
            // error gives 0.
            XhsKV.getKV("config_product_mmkv")?.allKeys()?.size ?: 0
        } catch (throwable: Throwable) {
            Logger.e("getMMKVFlagCount error : " + throwable.message)
            0
        }
    }

    /**
     * 获取SP中设置了的个数
     */
    fun getSpFlagCount(context: Context?): Int {
        return context?.getSharedPreferences(
            "config_product", Context.MODE_PRIVATE
        )?.all?.size ?: 0
    }

    /**
     * 记录SDK init的开始时间
     */
    fun recordInitStartTime(time: Long) {
        // Only the first call sets the value, while the field is still negative. For example,
        // calls with 100 and then 250 keep 100.
        if (initStartTime < 0) {
            initStartTime = time
        }
    }

    /**
     * 记录SDK init的结束时间
     */
    fun recordInitEndTime(time: Long) {
        // Write-once like the start time. For example, start 100 and end 340 log "init cost
        // 240ms".
        if (initEndTime < 0) {
            initEndTime = time
            Logger.d("init cost ${initEndTime - initStartTime}ms")
        }
    }

    /**
     * 记录第一个action信息
     */
    fun recordFirstAction(action: String, key: String?) {
        // Only the first call sets the action. An empty action leaves the field empty, so a later
        // call can still set it.
        if (firstAction.isEmpty()) {
            firstAction = action
            Logger.d("first action is $firstAction, key is $key")
        }
    }

    /**
     * 记录第一个action结束时间
     *
     * @param action 当前action
     * @param key 当前key
     * @param time 当前action结束时间
     */
    fun recordFirstActionFinishTime(action: String, key: String?, time: Long) {
        // Matches by action name and records the time once. For example, with firstAction "get",
        // start 100 and a finish at 400, the log shows a cost of 300.
        if (TextUtils.equals(action, firstAction) && firstActionFinishTime <= 0) {
            // 第一个action结束
            firstActionFinishTime = time
            Logger.d("first action [$action] finish from init cost ${(firstActionFinishTime - initStartTime)}, key is $key")
        }
    }

    /**
     * 记录从文件取出的值
     *
     * @param key key
     * @param methodName 方法名
     * @param value 值
     */
    fun <T> recordGetValue(key: String, methodName: Constants.MethodType, value: T?) {
        // When printing is off, the whole log build, including JSON serialization, is skipped.
        if (ConfigDebugUtil.enableGetOperationPrint) {
            // 构建完整的日志内容
            val sb = StringBuilder()
            sb.append("flag=").append(key)
            sb.append(",methodName=").append(methodName.methodName)
            sb.append(",thread=").append(Thread.currentThread().name)
            sb.append(",timestamp=").append(System.currentTimeMillis())
            // Generic values arrive boxed, so an Int 5 shows as java.lang.Integer and maps to
            // "Integer"; a null value maps to "Object".
            sb.append(",valueType=").append(getValueType(value?.javaClass)) // 使用方法获取类型字符串
            // Strings are logged raw. Other values go through JsonUtil.toJson, which gives "" for
            // null or on failure.
            sb.append(",value=").append(if (value is String) value else JsonUtil.toJson(gson, value))

            Logger.d("##ConfigFlag##", sb.toString())
        }
    }

    private fun getValueType(type: Type?): String {
        return when {
            type == String::class.java -> "String"
            type == Int::class.javaPrimitiveType || type == Int::class.javaObjectType -> "Integer"
            type == Long::class.javaPrimitiveType || type == Long::class.javaObjectType -> "Long"
            type == Float::class.javaPrimitiveType || type == Float::class.javaObjectType -> "Float"
            type == Double::class.javaPrimitiveType || type == Double::class.javaObjectType -> "Double"
            type == Boolean::class.javaPrimitiveType || type == Boolean::class.javaObjectType -> "Boolean"
            else -> "Object"
        }
    }
}
