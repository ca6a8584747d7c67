/*
 * Keeps remote configuration in three key-value stores (production values, development overrides
 * and a version entry) and serves typed reads from them. initialize must run first. It builds the
 * stores from the options' factory, purges ignored keys and then sets the volatile initialized
 * flag that reads and loadFromServer check. loadFromServer sends the stored version to the
 * fetcher. Its callback merges a batch or replaces everything in production, posts per-key
 * listener notifications to the main thread, saves the returned hash as the version and then
 * notifies registered callbacks. Reads check development before production, and just-once reads
 * pin the first resolved value per key in memory, so later reads of that key stay consistent for
 * the life of this object.
 */
package com.lorvodex.configcenter

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Trace
import android.text.TextUtils
import com.google.gson.Gson
import com.lorvodex.configcenter.common.Constants
import com.lorvodex.configcenter.entities.UpdatedConfigs
import com.lorvodex.configcenter.impl.ConfigKvStoreFactoryImpl
import com.lorvodex.configcenter.nativeapi.ConfigNativeApiWrapper
import com.lorvodex.configcenter.util.ConfigDebugUtil
import com.lorvodex.configcenter.util.ConfigStatisticsManager
import com.lorvodex.configcenter.util.JsonUtil
import com.lorvodex.configcenter.util.Logger
import com.lorvodex.xhs.log.BusinessType
import com.lorvodex.xhs.log.XHSLog
import com.lorvodex.xhs.xhsstorage.XhsKV
import androidx.annotation.Keep
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class XYConfigCenterImpl : com.lorvodex.configcenter.XYConfigCenter {
    /**
     * All three stores stay null until initialize assigns them, and members dereference them with
     * !!, so initialize has to come first.
     */
    private var productionKvStore: KVStore? = null
    private var developKvStore: KVStore? = null
    /**
     * Holds one entry under VERSION: the hash from the last applied fetch, sent back with the next
     * fetch.
     */
    private var versionKvStore: KVStore? = null

    /**
     * Default parser, replaced by options.gson when one is given, and used by getGson whenever a
     * custom instance does not apply.
     */
    private var gson = Gson()
    private var configOptions: ConfigOptions? = null
    private var xyRemoteConfigFetcherFactory: XYRemoteConfigFetcherFactory? = null

    /**
     * Built on first access from the factory stored by initialize; loadFromServer only reaches it
     * after its initialized check.
     */
    private val xyRemoteConfigFetcher by lazy {
        xyRemoteConfigFetcherFactory!!.create()
    }

    /**
     * Order matters: the stores must exist before ignored keys are purged, and isInitialized is
     * set last so that a reader seeing the flag also finds the stores assigned.
     */
    @Synchronized
    override fun initialize(options: ConfigOptions) {
        val recorder = ConfigStatisticsManager
        recorder.recordOptions(options)
        recorder.recordInitStartTime(System.currentTimeMillis())
        configOptions = options
        if (!options.isXhsKVInited) {
            XhsKV.initialize(options.context, false)
        }
        options.gson?.let {
            this.gson = it
        }
        xyRemoteConfigFetcherFactory = options.xyRemoteConfigFetcherFactory
        // Writes the default factory back into options, so later reads of options.kvStoreFactory
        // get the same instance.
        if (options.kvStoreFactory == null) {
            options.kvStoreFactory = ConfigKvStoreFactoryImpl(options)
        }
        productionKvStore = options.kvStoreFactory!!.createKVStore(XYConfigEnvironment.PRODUCTION)
        developKvStore = options.kvStoreFactory!!.createKVStore(XYConfigEnvironment.DEVELOPMENT)
        versionKvStore = options.kvStoreFactory!!.createKVStore(XYConfigEnvironment.VERSION)
        // In debug mode each ignored key is read back and a non-empty value throws. The version is
        // then reset to an empty string, so the next loadFromServer sends an empty version.
        if (options.ignoreKeys.isNotEmpty()) {
            val edit = productionKvStore!!.edit()
            options.ignoreKeys.forEach { edit.remove(it) }
            edit.commit()
            if (isDebugMode()) {
                options.ignoreKeys.forEach {
                    if (!TextUtils.isEmpty(productionKvStore!!.getString(it, ""))) {
                        throw IllegalStateException("Configuration deletion failed key = $it")
                    }
                }
            }
            updateVersion("")
        }
        ConfigNativeApiWrapper.getInstance().init(options.context)
        isInitialized = true
        ConfigStatisticsManager.recordInitEndTime(System.currentTimeMillis())
    }

    @Keep
    override fun initialize(
        context: Context,
        kvStoreFactory: KVStoreFactory,
        xyRemoteConfigFetcherFactory: XYRemoteConfigFetcherFactory,
        gson: Gson
    ) {
        // Builds options from the arguments with useMMKV off and then runs the main initialize
        // under its lock.
        val configOptions = ConfigOptions(context, false, xyRemoteConfigFetcherFactory)
        configOptions.useMMKV = false
        configOptions.kvStoreFactory = kvStoreFactory
        configOptions.gson = gson
        initialize(configOptions)
    }

    override fun loadFromServer(scene: Int) {
        if (!isInitialized) {
            Logger.e("\"loadFromServer\" method cannot be used before the Config SDK is initialized.")
            return
        }
        // Sends the SDK level as a string, the stored version ("" when none is stored) and the
        // scene; the store writes in the callback are synchronized, whatever thread the fetcher
        // calls back on.
        xyRemoteConfigFetcher.fetch(
            Build.VERSION.SDK_INT.toString(),
            versionKvStore!!.getString(VERSION, "")
                ?: "",
            scene,
            object : XYRemoteConfigFetcher.Callback {
                override fun onSuccess(configs: UpdatedConfigs) {
                    // A batch merges entries and applies explicit deletions, while a full update
                    // also removes every stored key missing from the new data.
                    if (configs.isBatchUpdate) {
                        XHSLog.d(
                            BusinessType.COMMON_LOG,
                            TAG,
                            "batch configs",
                        )
                        batchWriteToStore(
                            configs.configs.toMutableMap(),
                            configs.delete.toMutableList(),
                            configs.hash
                        )
                    } else {
                        XHSLog.d(
                            BusinessType.COMMON_LOG,
                            TAG,
                            "update all configs",
                        )
                        fullWriteToStore(configs.configs.toMutableMap(), configs.hash)
                    }
                    // Runs after the store write, so callbacks read the new data, but listener
                    // notifications are posted to the main thread and may arrive after the
                    // callbacks.
                    onApiCallback(null)
                }

                // A failure leaves the stores and version untouched and passes the scene to the V2
                // callbacks.
                override fun onFailure(e: Throwable, scene: Int) {
                    onApiCallback(e, scene)
                    XHSLog.d(
                        BusinessType.COMMON_LOG,
                        TAG,
                        "loading config was fail. ${e.message} scene: $scene"
                    )
                }
            }
        )
    }

    /**
     * Copy-on-write lists: onApiCallback iterates a snapshot, so registering during a notification
     * pass doesn't change that pass.
     */
    private val callbacks = CopyOnWriteArrayList<ConfigCallback>()
    private val callbacksV2 = CopyOnWriteArrayList<ConfigCallbackV2>()
    /**
     * One listener per key; registering again for a key replaces the previous listener.
     */
    internal val listeners = ConcurrentHashMap<String, ConfigListener>()
    /**
     * Maps a key to the raw string pinned by a just-once read, or to CONFIG_NULL_VALUE_TAG when
     * the pinned result was null.
     */
    private var justOnceMap = ConcurrentHashMap<String, String>()

    override fun registerListener(key: String, listener: ConfigListener) {
        listeners[key] = listener
    }

    override fun unRegisterListener(key: String, listener: ConfigListener) {
        // Removes whatever listener is mapped to the key, even when it differs from the one passed
        // in.
        listeners.remove(key)
    }

    @Synchronized
    override fun setValue(key: String, value: String): Boolean {
        // The fallback is the new value itself, so a missing key reads as unchanged and no
        // listener fires; e.g. with "a" absent, setValue("a","1") reads "1" and skips
        // notification. The method returns true whatever commit returns.
        val oldValue = productionKvStore!!.getString(key, value) ?: ""
        productionKvStore!!.edit().putString(key, value).commit()
        if (oldValue != value) {
            //通知
            if (listeners.containsKey(key)) {
                uiHandler.post {
                    // The listener is looked up again when the post runs, so one removed in
                    // between is not called.
                    listeners[key]?.onChanged(oldValue, value)
                }
            }
        }
        return true
    }

    /**
     * Every listener notification in this class runs on the main looper.
     */
    private val uiHandler = Handler(Looper.getMainLooper())

    /**
     * Before initialize this throws in debug mode; otherwise it logs, records the error and
     * returns an empty map. The result has production values only, with no development overrides.
     */
    override fun getAll(): MutableMap<String, String> {
        if (!isInitialized) {
            Logger.i("SDK is not initialized, isDebugMode = ${isDebugMode()}")
            val e = IllegalStateException("\"getAll\" method cannot be used before the Config SDK is initialized.")
            if (isDebugMode()) {
                throw e
            } else {
                Logger.e("getAll", e)
            }
            ConfigStatisticsManager.recordSDKError(e)
            return LinkedHashMap()
        }
        return productionKvStore!!.getAll()
    }

    override fun getDevAll(): MutableMap<String, String> {
        return developKvStore!!.getAll()
    }

    override fun <T> getValueByType(key: String, type: Type, default: T): T {
        // Reading a key already pinned by a just-once read is reported here, but the read still
        // goes ahead and can return a value different from the pinned one.
        checkMethodMixedUse(key)
        if (ConfigDebugUtil.debugType == Constants.DebugType.ALWAYS_RETURN_DEFAULT_VALUE) {
            recordTrace(key)
            ConfigStatisticsManager.recordGetValue(
                key,
                Constants.MethodType.GET_VALUE,
                default
            )
            return default
        }
        val string = getStringFromStore(key)
        // A missing key or a parse that yields null both give the default; e.g. stored "true" read
        // as Boolean gives true, and no stored value gives the default. Nothing is pinned, so
        // successive calls can differ after an update.
        val result = string?.let { JsonUtil.parseValue(string, type, gson) as T? } ?: default
        ConfigStatisticsManager.recordGetValue(
            key,
            Constants.MethodType.GET_VALUE,
            result
        )

        return result
    }

    override fun setDevValue(key: String, value: String): Boolean {
        return developKvStore!!.edit().putString(key, value).commit()
    }

    override fun registerConfigCallback(block: ConfigCallback, head: Boolean) {
        if (head)
            // Index 0 means the callback is notified before all those already registered.
            callbacks.add(0, block)
        else
            callbacks.add(block)
    }

    override fun registerConfigCallbackV2(block: ConfigCallbackV2, head: Boolean) {
        if (head)
            callbacksV2.add(0, block)
        else
            callbacksV2.add(block)
    }

    override fun unRegisterConfigCallback(block: ConfigCallback) {
        callbacks.remove(block)
    }

    override fun unRegisterConfigCallbackV2(block: ConfigCallbackV2) {
        callbacksV2.remove(block)
    }

    override fun clearDev(): Boolean {
        return developKvStore!!.edit().clear().commit()
    }

    @Synchronized
    private fun onApiCallback(e: Throwable?, scene: Int = 0) {
        // All V2 callbacks run before the V1 ones, and each call is caught on its own, so a
        // throwing callback doesn't stop the rest; on success scene keeps its default of 0.
        callbacksV2.forEach {
            try {
                when {
                    e == null -> it.onSuccess()
                    else -> it.onError(e, scene)
                }
            } catch (e: Throwable) {
                XHSLog.e(
                    BusinessType.COMMON_LOG,
                    TAG,
                    "occur error:type:${e::class.java.simpleName},message:${e.message},scene:$scene,v2"
                )
            }
        }
        callbacks.forEach {
            try {
                when {
                    e == null -> it.onSuccess()
                    else -> it.onError(e)
                }
            } catch (e: Throwable) {
                XHSLog.e(
                    BusinessType.COMMON_LOG,
                    TAG,
                    "occur error:type:${e::class.java.simpleName},message:${e.message}"
                )
            }
        }
    }

    @Synchronized
    private fun batchWriteToStore(
        data: MutableMap<String, String?>,
        delete: MutableList<String>,
        version: String
    ) {
        if (data.isNotEmpty()) {
            XHSLog.d(
                BusinessType.COMMON_LOG,
                TAG,
                "batch update config, $TARGET_CONFIG_KEY exist : ${data.containsKey(
                    TARGET_CONFIG_KEY
                )}, value is ${data[TARGET_CONFIG_KEY]}"
            )
            // Changes are gathered before the commit because old values are gone afterwards; e.g.
            // stored a=1 with data {a=1,b=2} gives {b=("",2)}. A null new value differs from the
            // "" fallback and so counts as a change.
            val modifyData = HashMap<String, Pair<String, String?>>()
            data.forEach {
                val oldValue = productionKvStore!!.getString(it.key, "") ?: ""
                if (oldValue != it.value) {
                    modifyData[it.key] = oldValue to it.value
                }
            }
            val edit = productionKvStore!!.edit()
            data.forEach { (key, value) ->
                edit.putString(key, value)
            }
            edit.commit()
            //筛选listener，减小ui线程post数量
            val needReadModifyData = LinkedHashMap<String, Pair<String, String?>>()
            for (entry in modifyData) {
                if (listeners.containsKey(entry.key)) {
                    needReadModifyData[entry.key] = entry.value
                }
            }

            needReadModifyData.forEach { (key, pair) ->
                uiHandler.post {
                    try {
                        listeners[key]?.onChanged(pair.first, pair.second)
                    } catch (e: Throwable) {
                        XHSLog.e(
                            TAG,
                            "exception occurred when notify observer . ${e::class.java.name},${e.message}"
                        )
                    }
                }
            }
        }

        // Deletions go in a separate commit after the puts, so a key in both data and delete ends
        // up removed; deleted keys trigger no listener.
        if (delete.isNotEmpty()) {
            val edit = productionKvStore!!.edit()
            delete.forEach {
                edit.remove(it)
            }
            edit.commit()
            XHSLog.d(BusinessType.COMMON_LOG, TAG, "delete config, delete list is $delete.")
        }
        // Stored even when both data and delete are empty.
        updateVersion(version)
    }

    private fun updateVersion(version: String) {
        versionKvStore!!.edit().putString(VERSION, version).commit()
    }

    @Synchronized
    private fun fullWriteToStore(data: MutableMap<String, String?>, version: String) {
        // Empty data returns before updateVersion, so the stored version and every value stay as
        // they were.
        if (data.isEmpty()) {
            XHSLog.w(BusinessType.COMMON_LOG, TAG, "configs.isEmpty(), version is $version")
            return
        }
        val modifyData = HashMap<String, Pair<String, String?>>()
        data.forEach {
            val oldValue = productionKvStore!!.getString(it.key, "") ?: ""
            if (oldValue != it.value) {
                modifyData[it.key] = oldValue to it.value
            }
        }
        val edit = productionKvStore!!.edit()
        val deleteList = ArrayList<String>()
        // Compares the full current store with the new data before committing; e.g. stored {a,b}
        // with data {a,c} deletes b and leaves {a,c}. Removed keys are not in modifyData, so their
        // listeners are not notified.
        calculateDiff(deleteList, productionKvStore!!.getAll(), data)
        XHSLog.d(BusinessType.COMMON_LOG, TAG, "replace the old cache finish.")
        data.forEach { (key, value) ->
            edit.putString(key, value)
        }
        deleteList.forEach {
            edit.remove(it)
        }

        XHSLog.d(BusinessType.COMMON_LOG, TAG, "sp commit start")
        // Puts and removals go out in one commit.
        val result = edit.commit()
        XHSLog.d(
            BusinessType.COMMON_LOG,
            TAG,
            "sp commit finish, data count = ${data.size}, commitResult = $result, $TARGET_CONFIG_KEY exist : ${data.containsKey(
                TARGET_CONFIG_KEY
            )}, value is ${data[TARGET_CONFIG_KEY]}"
        )

        //筛选listener，减小ui线程post数量
        val needReadModifyData = LinkedHashMap<String, Pair<String, String?>>()
        for (entry in modifyData) {
            if (listeners.containsKey(entry.key)) {
                needReadModifyData[entry.key] = entry.value
            }
        }

        needReadModifyData.forEach { (key, pair) ->
            uiHandler.post {
                try {
                    listeners[key]?.onChanged(pair.first, pair.second)
                } catch (e: Throwable) {
                    XHSLog.e(
                        TAG,
                        "exception occurred when notify observer . ${e::class.java.name},${e.message}"
                    )
                }
            }
        }
        updateVersion(version)
    }

    /**
     * Appends to the given list and keeps any entries already in it; values are ignored, since
     * only key presence decides.
     */
    private fun calculateDiff(
        deleteList: MutableList<String>,
        old: MutableMap<String, String?>,
        newData: MutableMap<String, String?>
    ) {
        old.keys.forEach {
            if (!newData.containsKey(it)) {
                deleteList.add(it)
            }
        }
        Logger.d("old data count is ${old.size}, new data count is ${newData.size}, delete list is $deleteList")
    }

    override fun isSnapshot(key: String): Boolean {
        // True once a just-once read has pinned the key, including a pinned null.
        return justOnceMap.containsKey(key)
    }

    override fun <T> getValueJustOnceByType(
        key: String,
        type: Type,
        default: T,
    ): T = getValueJustOnceByType(key, type, default, null)

    override fun <T> getValueJustOnceByType(
        key: String,
        type: Type,
        default: T,
        customGson: Gson?
    ): T {
        // This debug mode returns the default without pinning, so a later normal read can pin a
        // different value.
        if (ConfigDebugUtil.debugType == Constants.DebugType.ALWAYS_RETURN_DEFAULT_VALUE) {
            recordTrace(key)
            ConfigStatisticsManager.recordGetValue(
                key,
                Constants.MethodType.GET_VALUE_JUST_ONCE,
                default
            )
            return default
        }
        // On first read the stored string is parsed. A parsed value pins the raw string; a missing
        // key or null parse pins the default as JSON (or the null tag) and returns the default.
        // Later reads parse the pinned string with the caller's type, or return null for the tag.
        val result = when (val storedValue = justOnceMap[key]) {
            null -> {
                getStringFromStore(key)?.let { stringValue ->
                    val value = JsonUtil.parseValue(stringValue, type, getGson(customGson)) as T?
                    if (value == null) {
                        // Pinning the default keeps later reads on the default even after the
                        // store gains a value for the key.
                        justOnceMap[key] = when (default) {
                            null -> CONFIG_NULL_VALUE_TAG
                            else -> JsonUtil.toJson(getGson(customGson), default)
                        }
                        return@let default
                    }
                    justOnceMap[key] = stringValue
                    value
                } ?: justOnceMap.let {
                    it[key] = when (default) {
                        null -> CONFIG_NULL_VALUE_TAG
                        else -> JsonUtil.toJson(getGson(customGson), default)
                    }
                    default
                }
            }
            CONFIG_NULL_VALUE_TAG -> {
                null as T
            }
            else -> {
                (JsonUtil.parseValue(storedValue, type, getGson(customGson)) as T?) ?: default
            }
        }
        ConfigStatisticsManager.recordGetValue(
            key,
            Constants.MethodType.GET_VALUE_JUST_ONCE,
            result
        )
        return result
    }

    /**
     * Throws when the resolved value is null, e.g. a missing key read with a null default.
     */
    override fun <T> getValueNotNullByType(key: String, type: Type, default: T): T =
        getValueByType(key, type, default)
            ?: throw TypeCastException("null cannot be cast to non-null type T")

    override fun <T> getValueJustOnceNotNullByType(key: String, type: Type, default: T): T =
        getValueJustOnceByType(key, type, default, null)
            ?: throw TypeCastException("null cannot be cast to non-null type T")

    override fun <T> getValueJustOnceNotNullByType(
        key: String,
        type: Type,
        default: T,
        customGson: Gson?
    ): T = getValueJustOnceByType(key, type, default, customGson)
        ?: throw TypeCastException("null cannot be cast to non-null type T")

    private fun recordTrace(key: String) {
        // An empty section named after the key, which shows up as a marker in a system trace.
        Trace.beginSection("config_record_$key")
        Trace.endSection()
    }

    private fun checkMethodMixedUse(key: String) {
        val result = justOnceMap[key]
        if (result != null) {
            val exception = IllegalAccessException(
                "You should to get $key with 'getValueJustOnce' because it was accessed by 'getValueJustOnce' for guaranteed the consistency."
            )
            when {
                // Only options.isDevMode decides here; ConfigDebugUtil.isDebugMode, which
                // isDebugMode also checks, has no effect.
                configOptions?.isDevMode ?: false -> throw exception
                else -> Logger.e("checkMethodMixedUse", exception)
            }
        }
    }

    private fun getGson(customGson: Gson?): Gson {
        // A custom parser is used only when options.useCustomGson is set; otherwise it is ignored
        // for the default.
        if (customGson != null) {
            val userCustomGson = configOptions?.useCustomGson ?: false
            return if (userCustomGson) {
                customGson
            } else {
                gson
            }
        }
        return gson
    }

    private fun getStringFromStore(key: String): String? {
        // Before initialize this throws in debug mode; otherwise it logs, records the error and
        // returns null, so callers fall back to their default.
        if (!isInitialized) {
            Logger.i("SDK is not initialized, isDebugMode = ${isDebugMode()}")
            val e =
                IllegalStateException("\"getValue\" method cannot be used before the Config SDK is initialized. Key is \"$key\"")
            if (isDebugMode()) {
                throw e
            } else {
                Logger.e("getStringFromStore", e)
            }
            ConfigStatisticsManager.recordSDKError(e)
            return null
        }
        // A development override wins; e.g. dev x=2 and production x=1 give "2", and production is
        // read only when the development store has no value.
        return developKvStore!!.getString(key, null) ?: productionKvStore!!.getString(key, null)
    }

    private fun isDebugMode(): Boolean {
        // True when either the global debug flag or the options' dev mode is set.
        return ConfigDebugUtil.isDebugMode || configOptions?.isDevMode ?: false
    }

    /**
     * Volatile so that a write made under initialize's lock is seen by unsynchronized readers on
     * other threads.
     */
    @Volatile
    private var isInitialized = false

    companion object {
        // Marks a just-once snapshot whose value resolved to null.
        private const val CONFIG_NULL_VALUE_TAG = "##-config-null-value-tag-##"
        private const val TAG = "XYConfigCenterImpl"
        /**
         * Used only in log messages, to show whether this key arrived in an update and with what
         * value.
         */
        private const val TARGET_CONFIG_KEY = "android_config_sdk_debug"
        /**
         * The single key under which versionKvStore keeps the last applied hash.
         */
        private const val VERSION = "version"
    }
}
