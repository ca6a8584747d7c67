/*
 * Collects one-off statistics about the experiment module for debug logging. This includes the
 * time initialization started and ended, the first kind of flag access, whether the stored flags
 * were migrated, and which storage options were in effect. Each field is volatile and can only be
 * written from here, and most of them keep the first value they receive. Helpers count the stored
 * flags in the MMKV store and in the SharedPreferences store. When printing is enabled in
 * ExpDebugUtil, recordGetValue logs each flag read.
 */
package com.lorvodex.abtest.util

import android.content.Context
import android.text.TextUtils
import com.lorvodex.abtest.AB
import com.lorvodex.abtest.ABOptions
import com.lorvodex.abtest.Constants
import com.lorvodex.abtest.extensions.gson
import com.lorvodex.xhs.xhsstorage.XhsKV
import java.lang.reflect.Type

object ABStatisticsManager {

    @Volatile
    var isExpMigrated: Boolean = false
        private set

    @Volatile
    var isHybridMigrated: Boolean = false
        private set

    @Volatile
    var isXhsKVInited: Boolean = false
        private set

    @Volatile
    var useMMKV: Boolean = false
        private set

    /**
     * -1 means initialization has not started yet; recordInitStartTime replaces it only once.
     */
    @Volatile
    var initStartTime: Long = -1
        private set

    @Volatile
    var initEndTime: Long = -1
        private set

    /**
     * An empty value means no action has been recorded yet; the first call to recordFirstAction
     * fixes it for good.
     */
    @Volatile
    var firstAction: String = ""
        private set

    @Volatile
    var firstActionFinishTime: Long = -1
        private set

    /**
     * Labels a runtime class for the log line. Classes that do not match fall back to "Object".
     */
    private fun getValueType(type: Type): String {
        return when {
            type == String::class.java -> TYPE_STRING
            type == Int::class.java || type == Integer::class.java -> TYPE_INTEGER
            type == Long::class.java || type == Long::class.javaObjectType -> TYPE_LONG
            type == Float::class.java || type == Float::class.javaObjectType -> TYPE_FLOAT
            type == Double::class.java || type == Double::class.javaObjectType -> TYPE_DOUBLE
            type == Boolean::class.java || type == Boolean::class.javaObjectType -> TYPE_BOOLEAN
            else -> TYPE_OBJECT
        }
    }

    /**
     * Returns 0 when the KV store is missing or reading it throws; the error is logged, not
     * rethrown.
     */
    fun getMMKVFlagCount(): Int {
        val result = runCatching {
            XhsKV.getKV("experiment_flags_mmkv")?.allKeys()?.size ?: 0
        }

        result.exceptionOrNull()?.let {
            ABLog.e("getMMKVFlagCount error : ${it.message}")
        }

        return result.getOrDefault(0)
    }

    fun getSpFlagCount(): Int {
        // Returns 0 if AB.globalContext has not been set.
        return AB.globalContext?.getSharedPreferences("experiment_flags", Context.MODE_PRIVATE)?.all?.size ?: 0
    }

    fun recordFirstAction(action: String, key: String) {
        if (firstAction.isEmpty()) {
            firstAction = action
            ABLog.d("first action is $firstAction, key is $key")
        }
    }

    fun recordFirstActionFinishTime(action: String, key: String, time: Long) {
        // Records only the first finish of the action that was recorded first. For example, if the
        // start is 1000 and the finish is 1250, the log shows a cost of 250.
        if (TextUtils.equals(action, firstAction) && firstActionFinishTime <= 0) {
            firstActionFinishTime = time
            ABLog.d("first action [$action] finish from init cost ${firstActionFinishTime - initStartTime}, key is $key")
        }
    }

    fun <T> recordGetValue(key: String, methodName: Constants.MethodType, value: T) {
        // Returns right away unless printing was enabled through ExpDebugUtil, so the Gson
        // serialization is skipped in normal runs.
        if (!ExpDebugUtil.enableGetOperationPrint) {
            return
        }

        // A null value is replaced by "" before its class is checked, so null is logged with
        // valueType String. String values are printed as they are, and anything else is printed as
        // Gson JSON.
        ABLog.d(TAG_EXP, "flag=$key,methodName=${methodName.methodName},thread=${Thread.currentThread().name},timestamp=${System.currentTimeMillis()},valueType=${getValueType((value ?: "").javaClass)},value=${if (value is String) value else gson.toJson(value)}")
    }

    fun recordInitEndTime(time: Long) {
        // Only the first end time counts; later calls are ignored.
        if (initEndTime < 0) {
            initEndTime = time
            ABLog.d("AB.initialize cost ${initEndTime - initStartTime}ms")
        }
    }

    fun recordInitStartTime(time: Long) {
        if (initStartTime < 0) {
            initStartTime = time
        }
    }

    fun recordMigrated(spTag: String, isMigrated: Boolean) {
        ABLog.d("$spTag is migrated: $isMigrated")
        // Tags other than these two are only logged and change no state.
        when (spTag) {
            "experiment_flags" -> {
                this.isExpMigrated = isMigrated
            }

            "hybrid_flags" -> {
                this.isHybridMigrated = isMigrated
            }
        }
    }

    fun recordOptions(option: ABOptions?) {
        ABLog.d("AB options: useMMKV = ${option?.useMMKV}, isXhsKVInited = ${option?.isXhsKVInited}, debugType = ${ExpDebugUtil.debugType}")
        // A null options object leaves both flags false.
        useMMKV = (option?.useMMKV == true)
        isXhsKVInited = (option?.isXhsKVInited == true)
    }

    private const val TAG_EXP = "##ExpFlag##"

    private const val TYPE_STRING = "String"
    private const val TYPE_INTEGER = "Integer"
    private const val TYPE_LONG = "Long"
    private const val TYPE_FLOAT = "Float"
    private const val TYPE_DOUBLE = "Double"
    private const val TYPE_BOOLEAN = "Boolean"
    private const val TYPE_OBJECT = "Object"
}
