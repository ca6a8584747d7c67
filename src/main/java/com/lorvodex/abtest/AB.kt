/*
 * Central singleton that sets up experiment storage and saves experiment values fetched from the
 * server. initialize must run first: it creates the dev, native and hybrid stores on
 * XYExperimentImpl, purges any safe-mode keys and then marks the object initialized.
 * loadFromServer does nothing until initialize has set the fetcher factory. A successful fetch
 * goes through storeExperimentFlags, which writes hybrid JSON and native flags, each checked
 * against its own stored time_stamp, and then fires the log-report listener. Fetch listeners and
 * update callbacks are notified after that. All state lives in XYExperimentImpl's static stores
 * and maps, which the value readers share.
 */
package com.lorvodex.abtest

import android.annotation.SuppressLint
import android.content.Context
import com.google.gson.JsonObject
import com.lorvodex.abtest.entities.FetchParams
import com.lorvodex.abtest.extensions.gson
import com.lorvodex.abtest.http.XYExperimentFetcher
import com.lorvodex.abtest.http.XYExperimentFetcherFactory
import com.lorvodex.abtest.http.XYExperimentValue
import com.lorvodex.abtest.http.XYExperimentValues
import com.lorvodex.abtest.impl.ExpStoreMixImpl
import com.lorvodex.abtest.impl.XYExperimentImpl
import com.lorvodex.abtest.impl.notifyWhenFetchFailed
import com.lorvodex.abtest.impl.notifyWhenFetchSuccess
import com.lorvodex.abtest.nativeapi.ABNativeApiWrapper
import com.lorvodex.abtest.util.ABLog
import com.lorvodex.abtest.util.ABStatisticsManager
import com.lorvodex.xhs.log.BusinessType
import com.lorvodex.xhs.log.XHSLog
import com.lorvodex.xhs.xhsstorage.XhsKV
import com.lorvodex.utils.annotation.ExperimentKeep

/**
 * The object keeps a Context in a static field; initialize stores only the application context
 * there.
 */
@SuppressLint("StaticFieldLeak")
object AB {
    const val AB_FLAG = 1
    internal var globalContext: Context? = null
    private var experimentFetcherFactory: XYExperimentFetcherFactory? = null
    private var abOptions: ABOptions? = null
    var isInitialized = false
        private set

    @ExperimentKeep
    var debugAble = false

    /**
     * Each callback runs inside its own runCatching, so one that throws is logged and the rest
     * still run; a null error means success.
     */
    internal fun onUpdateCallback(e: Throwable?) {
        XYExperimentImpl.callbacks.forEach {
            kotlin.runCatching {
                if (e == null) {
                    it.onSuccess()
                } else {
                    it.onError(e)
                }
            }.onFailure {
                XHSLog.e(BusinessType.COMMON_LOG, "AB", "occur error:type:" + it.javaClass.simpleName + ",message:" + it.message)
            }
        }
    }

    /**
     * Synchronized on the AB object, so two overlapping fetch results cannot interleave their
     * edits. A missing expTrace resets the trace to an empty string rather than keeping the
     * previous one.
     */
    @Synchronized
    internal fun storeExperimentFlags(data: XYExperimentValues) {
        val nativeFlags = data.values
        val shequ = data.shequ
        val fulishe = data.fulishe
        val timeStamp = data.timeStamp.toString()
        data.expTrace?.let {
            XYExperimentImpl.expIdTrace = it
        } ?: kotlin.run {
            XYExperimentImpl.expIdTrace = ""
        }


        // Hybrid flags are stored before native ones, and the report listener fires only after
        // both.
        storeHybridFlags(timeStamp, shequ, fulishe)
        storeNativeFlags(timeStamp, nativeFlags)
        abOptions?.onLogReportListener?.let {
            it.invoke()
        }

    }

    private fun storeNativeFlags(timeStamp: String, nativeFlags: Map<String, XYExperimentValue>) {
        if (nativeFlags.isEmpty()) {
            ABLog.e("storeNativeFlags", "exp list is empty")
            return
        }
        // With no stored time_stamp the default is an empty string, and no string compares below
        // it, so the first write always goes through. Timestamps are compared as strings, and an
        // equal timestamp is accepted.
        val oldTimeStamp = XYExperimentImpl.expStore!!.getString("time_stamp", "") ?: ""
        ABLog.e("storeNativeFlags,  oldTimeStamp: $oldTimeStamp , curTimeStamp :$timeStamp ")
        if (timeStamp < oldTimeStamp) {
            ABLog.e("storeNativeFlags invalid,  curTimeStamp < oldTimeStamp")
            return
        }

        val oldExp = getOldExp()
        val editor = XYExperimentImpl.expStore!!.edit()
        val deleteExpKeys = arrayListOf<String>()

        // Any stored key absent from the new map is queued for removal, so keys the server dropped
        // disappear from the store.
        calculateDiff(deleteExpKeys, oldExp, nativeFlags)

        nativeFlags.forEach { entity ->
            val key = entity.key
            val value = entity.value
            // A code from -11000 to -10000 on a key that already has a local entry keeps the old
            // value but takes the new exp. For example, code -10500 for a stored key rewrites its
            // previous value. A rule error on a key with no old value stores the new value.
            if (isRuleError(value.code) && oldExp.containsKey(key)) {
                editor.putString(key, oldExp[key] ?: "", value.exp ?: "")
                ABLog.d(
                    "storeNativeFlags",
                    "the exp flag [$key] code is [${value.code}], new value is [${value.value}], but we still save it's old value [${oldExp[key]}]"
                )
            } else {
                editor.putString(key, value.value ?: "", value.exp ?: "")
            }
        }
        // Removals go through the same editor as the puts and are committed in a single call
        // together with the new timestamp.
        deleteExpKeys.forEach { editor.remove(it) }
        editor.putString("time_stamp", timeStamp)
        editor.commit()
    }

    private fun calculateDiff(deleteExpKeys: MutableList<String>, oldExpData: Map<String, String>, newExpData: Map<String, XYExperimentValue>) {
        oldExpData.forEach { key, _ ->
            if (!newExpData.containsKey(key)) {
                deleteExpKeys.add(key)
            }
        }
        ABLog.d("old data count is ${oldExpData.size}, new data count is ${newExpData.size}, delete list is $deleteExpKeys")
    }


    /**
     * Decodes every stored entry through getExperimentPairFromString and keeps only the value
     * part, turning a null into an empty string. An exception is logged and the entries read so
     * far are returned, so a partial map can drive the diff.
     */
    private fun getOldExp(): Map<String, String> {
        val map = mutableMapOf<String, String>()
        try {
            XYExperimentImpl.expStore?.all?.forEach {
                val oldKey = it.key
                val oldValue = it.value
                map[oldKey] = XYExperimentImpl.expStore!!.getExperimentPairFromString(oldValue?.toString()).value ?: ""
            }
        } catch (e: Exception) {
            ABLog.logError(e)
        }
        return map
    }

    private fun updateExpWithTimeStamp() {
    }

    /**
     * The names fulishe and shequ remove the matching hybrid JSON entries, and each of those is
     * committed at once. Any other name is removed from the native store, committed once after the
     * loop. Errors of any kind are logged, not thrown.
     */
    private fun safeModeDeleteLocalKey(abOptions: ABOptions) {
        if (abOptions.safeModeDeleteLocalKey.isNullOrEmpty()) {
            return
        }
        try {
            abOptions.safeModeDeleteLocalKey?.let { keys ->
                val editor = XYExperimentImpl.expStore?.edit()
                keys.forEach {
                    when (it) {
                        "fulishe" -> {
                            XYExperimentImpl.hybridFlagsStore?.edit()?.remove("hybrid_flags_fulishe")?.commit()
                        }
                        "shequ" -> {
                            XYExperimentImpl.hybridFlagsStore?.edit()?.remove("hybrid_flags_shequ")?.commit()
                        }
                        else -> {
                            editor?.remove(it)
                        }
                    }
                }
                editor?.commit()
            }
        } catch (e: Throwable) {
            XHSLog.e(BusinessType.COMMON_LOG, "AB", "safeModeDeleteLocalKey error:type:" + e.javaClass.simpleName + ",message:" + e.message)
        }
    }

    private fun storeHybridFlags(timeStamp: String, shequ: JsonObject?, fulishe: JsonObject?) {
        // Without a hybrid store the new objects are kept only in memory, with no timestamp check.
        if (XYExperimentImpl.hybridFlagsStore == null) {
            XYExperimentImpl.hybridFulisheMap = fulishe
            XYExperimentImpl.hybridShequMap = shequ
            XHSLog.i("AB", "storeHybridFlags failed, XYExperimentImpl.hybridFlagsStore is null}")
            return
        }

        val storeEditor = XYExperimentImpl.hybridFlagsStore!!.edit()
        val oldTimeStamp = XYExperimentImpl.hybridFlagsStore!!.getString("time_stamp", "") ?: ""
        // Here the new timestamp must be strictly greater, so an equal one is rejected, unlike the
        // native path. A null object clears its in-memory map but leaves its stored JSON
        // untouched.
        if (timeStamp > oldTimeStamp) {
            XYExperimentImpl.hybridFulisheMap = fulishe
            XYExperimentImpl.hybridShequMap = shequ
            shequ?.apply { storeEditor.putString("hybrid_flags_shequ", gson.toJson(shequ as Any)) }
            fulishe?.apply { storeEditor.putString("hybrid_flags_fulishe", gson.toJson(fulishe as Any)) }
            storeEditor.putString("time_stamp", timeStamp)
            storeEditor.commit()
            ABLog.i("abpush_", "storeHybridFlags suc , oldTs : $oldTimeStamp, newTs : $timeStamp ,shequ : $shequ, \n fulishe : $fulishe")
        } else {
            ABLog.i("abpush_", "storeHybridFlags invalid, oldTs : $oldTimeStamp, newTs : $timeStamp")
        }
    }

    private fun isRuleError(code: Int): Boolean {
        // The range is inclusive: -10000 and -11000 count as rule errors, -9999 does not.
        return code in -11000..-10000
    }

    /**
     * The stores must exist before safeModeDeleteLocalKey uses them, and isInitialized flips only
     * after native setup finishes. XhsKV is initialized here unless the options say the caller
     * already did it.
     */
    fun initialize(context: Context, experimentFetcherFactory: XYExperimentFetcherFactory, abOptions: ABOptions = ABOptions()) {
        ABStatisticsManager.run {
            recordOptions(abOptions)
            recordInitStartTime(System.currentTimeMillis())
        }
        globalContext = context.applicationContext
        this.abOptions = abOptions
        this.experimentFetcherFactory = experimentFetcherFactory
        if (!abOptions.isXhsKVInited) {
            XhsKV.initialize(context, false)
        }
        XYExperimentImpl.devkitExpStore = ExpStoreMixImpl().apply {
            init(context, abOptions, "experiment_flags_dev")
        }
        XYExperimentImpl.expStore = ExpStoreMixImpl().apply {
            init(context, abOptions, "experiment_flags")
        }
        XYExperimentImpl.hybridFlagsStore = ExpStoreMixImpl().apply {
            init(context, abOptions, "hybrid_flags")
        }
        safeModeDeleteLocalKey(abOptions)

        ABNativeApiWrapper.getInstance().init(context)
        isInitialized = true
        ABStatisticsManager.recordInitEndTime(System.currentTimeMillis())
    }

    fun loadFromServer(fetchParams: FetchParams? = null) {
        // A null factory, which is the case before initialize, makes this a silent no-op;
        // otherwise a fresh fetcher is created on each call.
        experimentFetcherFactory?.create()?.fetchExperimentValues(fetchParams, object : XYExperimentFetcher.ExperimentCallback {
            override fun onFailure(e: Throwable) {
                // On failure the stored values stay unchanged; fetch listeners are told first,
                // then update callbacks receive the error.
                notifyWhenFetchFailed(AB_FLAG, e)
                onUpdateCallback(e)
                ABLog.logError(e)
            }

            override fun onSuccess(data: XYExperimentValues) {
                // Data is persisted before any listener or callback is told of success.
                storeExperimentFlags(data)
                notifyWhenFetchSuccess(AB_FLAG)
                onUpdateCallback(null)
            }
        })
    }

}
