/*
 * Keeps remote configuration in three stores resolved by init: production values, development
 * values and a version hash. init must finish before loadFromServer, getAll or any read, since
 * each of them checks the volatile initialized flag and gives up without it. loadFromServer sends
 * the saved hash to the fetcher. Its callback either merges a batch update into production or
 * replaces the production contents, then posts change events to the main thread for keys that have
 * listeners, saves the new hash and calls the success or failure callbacks. Reads look in
 * development before production and decode the JSON with Gson. getValue caches the first raw
 * string it returns for each key in accessedValues.
 */
package app.config4

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Trace
import app.config5.DefaultEndpointProvider
import app.settings2.ConfigStore
import com.google.gson.Gson
import com.lorvodex.configcenter.nativeapi.ConfigNativeApiWrapper
import configstate.ConfigSettings
import configstate.TraceState
import hook.mode.DefaultValueMode
import logging.AppLog
import logging.LogCategory
import logging.LogLevel
import storage.KeyValueStore
import tools.DebugLog
import util.NetworkWarmup
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

private const val TAG = "XYConfigCenterImpl"
/**
 * Cached in accessedValues when a key was missing or undecodable and the caller's default was
 * null, so later getValue calls return null instead of reading the store again.
 */
private const val ACCESS_NULL_VALUE_FLAG = "##-config-null-value-tag-##"

/**
 * 配置中心
 */
class ConfigCenter {

    /** 正式区 */
    private lateinit var productionStore: PreferenceStore
    /** 开发区 */
    private lateinit var developmentStore: PreferenceStore
    /** 版本信息 */
    private lateinit var versionStore: PreferenceStore

    private lateinit var configFactory: ConfigClientFactory
    /**
     * Built on first use, so configFactory must already be set by init; reading the lateinit field
     * earlier throws UninitializedPropertyAccessException.
     */
    private val xyRemoteConfigFetcher by lazy { configFactory.create() }

    /**
     * Volatile so callers on other threads see true only after init has assigned every store.
     */
    @Volatile private var initialized = false
    private var gson: Gson = Gson()

    /**
     * notifyListeners walks this list after batchCallbacks; copy-on-write iteration is not
     * disturbed if the list changes during a walk.
     */
    private val callbacks = CopyOnWriteArrayList<SuccessCallback>()
    private val batchCallbacks = CopyOnWriteArrayList<CompletionCallback>()
    /**
     * Only keys in this map get change events after a fetch; its values are not read here.
     */
    private val keyListeners = ConcurrentHashMap<String, CallbackId>()
    /**
     * Maps a key to the raw JSON string getValue first returned, or to ACCESS_NULL_VALUE_FLAG, and
     * fixes the result of later getValue calls for that key.
     */
    private val accessedValues = ConcurrentHashMap<String, String>()
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Locks the same monitor as the synchronized(repository) blocks in the fetch callback and
     * notifyListeners, so init never runs alongside a store write.
     */
    @Synchronized
    fun init(config: ConfigCenterClient) {
        TraceState.init(config)
        val startTimeMillis = System.currentTimeMillis()
        // Kept only while negative, so the earliest start time survives repeated init calls; the
        // completion time below follows the same rule.
        if (TraceState.startTime < 0) {
            TraceState.startTime = startTimeMillis
        }

        KeyValueStore.init(config.context)

        configFactory = config.clientFactory

        if (config.endpointResolver == null) {
            config.endpointResolver = DefaultEndpointProvider(config)
        }

        productionStore = config.endpointResolver!!.resolve(Environment2.PRODUCTION)
        developmentStore = config.endpointResolver!!.resolve(Environment2.DEVELOPMENT)
        versionStore = config.endpointResolver!!.resolve(Environment2.VERSION)

        // 删除配置中指定的key，并清空版本号
        if (config.listeners.isNotEmpty()) {
            val editor = productionStore.edit()
            for (key in config.listeners) {
                editor.remove(key)
            }
            editor.commit()
            this.versionStore.edit().putString("version", "").commit()
        }

        ConfigNativeApiWrapper.getInstance().init(config.context)

        // Set last, after all three stores are assigned, so a reader that sees true never touches
        // an unassigned lateinit store.
        initialized = true

        val endTimeMillis = System.currentTimeMillis()
        if (TraceState.initCompleteTimeMillis < 0) {
            TraceState.initCompleteTimeMillis = endTimeMillis
            DebugLog.debug("init cost ${TraceState.initCompleteTimeMillis - TraceState.startTime}ms")
        }

    }

    /**
     * Fetches configs for a scene; before init it only logs an error and returns without calling
     * any callback.
     */
    fun loadFromServer(scene: Int) {

        if (!initialized) {
            DebugLog.error("\"loadFromServer\" method cannot be used before the Config SDK is initialized.")
            return
        }

        // A missing version is sent as an empty string.
        val versionFlag = versionStore.getString("version", "") ?: ""
        this.xyRemoteConfigFetcher
            .fetch(Build.VERSION.SDK_INT.toString(), versionFlag, scene,
                object : ConfigFetchListener.ConfigFetchCallback {

                    override fun onResult(data: ConfigStore) {
                        // A batch update merges keys and deletions into production; otherwise the
                        // payload replaces the whole production contents.
                        if (data.isBatchUpdate()) {
                            AppLog.info(LogCategory.COMMON_LOG, TAG, "batch configs")
                            val repository = this@ConfigCenter
                            val configs = data.getConfigs()
                            val deleted = data.getDelete()
                            val newHash = data.getHash()
                            synchronized(repository) {
                                if (configs.isNotEmpty()) {
                                    AppLog.info(
                                        LogCategory.COMMON_LOG,
                                        TAG,
                                        "batch update config, android_config_sdk_debug exist : ${configs.containsKey("android_config_sdk_debug")}, " +
                                                "value is ${configs["android_config_sdk_debug"]}"
                                    )
                                    //对比key变更，只把key是当前订阅的产生变更的才回调
                                    val changedKeys = HashMap<String, Pair<String, String>>()
                                    // Changes are found before writing, because after the commit
                                    // every old value would equal the new one. A missing old value
                                    // counts as "": stored "1" with new "2" yields ("1", "2"),
                                    // while a missing key with new value "" yields no change.
                                    configs.entries.forEach { entry ->
                                        val key = entry.key
                                        val newValue = entry.value
                                        val oldValue = repository.productionStore.getString(key, "") ?: ""
                                        if (oldValue != newValue) {
                                            changedKeys[key] = Pair(oldValue, newValue)
                                        }
                                    }
                                    // 将数据插入到SP中
                                    val editor = repository.productionStore.edit()
                                    for (entry in configs.entries) {
                                        editor.putString(entry.key, entry.value)
                                    }
                                    editor.commit()
                                    //对比key变更，只把key是当前订阅的产生变更的才回调
                                    val toRemove = ArrayList<String>()
                                    // Keys without an entry in keyListeners are dropped, so only
                                    // subscribed keys are dispatched.
                                    for (entry in changedKeys.entries) {
                                        if (!repository.keyListeners.containsKey(entry.key)) {
                                            toRemove.add(entry.key)
                                        }
                                    }
                                    for (key in toRemove) {
                                        changedKeys.remove(key)
                                    }
                                    // Each dispatcher runs later on the main looper, after this
                                    // lock is released, and sees the committed store.
                                    for (entry in changedKeys.entries) {
                                        val k = entry.key
                                        val pair = entry.value
                                        //分发到主线程
                                        repository.mainHandler.post(
                                            ConfigChangeDispatcher(k, pair, repository)
                                        )
                                    }
                                }
                                // Deletions are committed after the puts, so a key that is both
                                // sent and deleted ends up removed.
                                if (deleted.isNotEmpty()) {
                                    val editor = repository.productionStore.edit()
                                    for (key in deleted) {
                                        editor.remove(key)
                                    }
                                    editor.commit()
                                    AppLog.info(LogCategory.COMMON_LOG, TAG, "delete config, delete list is $deleted.")
                                }
                                // The new hash is saved even when both the config map and the
                                // delete list are empty.
                                repository.versionStore.edit().putString("version", newHash).commit()
                            }
                        } else {
                            AppLog.info(LogCategory.COMMON_LOG, TAG, "update all configs")
                            val repository = this@ConfigCenter
                            val configs = data.getConfigs()
                            val newHash = data.getHash()
                            synchronized(repository) {
                                // An empty full update writes nothing and keeps the old hash, so
                                // the next fetch sends the same version again.
                                if (configs.isEmpty()) {
                                    AppLog.warn(LogCategory.COMMON_LOG, TAG, "configs.isEmpty(), version is $newHash")
                                } else {
                                    //对比key变更，只把key是当前订阅的产生变更的才回调
                                    val changedKeys = HashMap<String, Pair<String, String>>()
                                    configs.entries.forEach { entry ->
                                        val key = entry.key
                                        val newValue = entry.value
                                        val oldValue = repository.productionStore.getString(key, "") ?: ""
                                        if (oldValue != newValue) {
                                            changedKeys[key] = Pair(oldValue, newValue)
                                        }
                                    }
                                    // 将数据插入到SP中
                                    val editor = repository.productionStore.edit()
                                    val deleteList = ArrayList<String>()
                                    // Compares current production contents with the new set before
                                    // commit: stored {a, b} with new {a, c} puts a and c and
                                    // removes b.
                                    collectDeletedKeys(deleteList, repository.productionStore.getAll(), configs)
                                    AppLog.info(LogCategory.COMMON_LOG, TAG, "replace the old cache finish.")
                                    for (entry in configs.entries) {
                                        editor.putString(entry.key, entry.value)
                                    }
                                    for (key in deleteList) {
                                        editor.remove(key)
                                    }
                                    AppLog.info(LogCategory.COMMON_LOG, TAG, "sp commit start")
                                    // The commit result is only logged; the hash below is saved
                                    // whether or not it succeeded.
                                    val result = editor.commit()
                                    AppLog.info(
                                        LogCategory.COMMON_LOG, TAG,
                                        "sp commit finish, data count = ${configs.size}, commitResult = $result, android_config_sdk_debug exist : ${
                                            configs.containsKey(
                                                "android_config_sdk_debug"
                                            )
                                        }, value is ${configs["android_config_sdk_debug"]}"
                                    )
                                    //对比key变更，只把key是当前订阅的产生变更的才回调
                                    val toRemove = ArrayList<String>()
                                    for (entry in changedKeys.entries) {
                                        if (!repository.keyListeners.containsKey(entry.key)) {
                                            toRemove.add(entry.key)
                                        }
                                    }
                                    for (key in toRemove) {
                                        changedKeys.remove(key)
                                    }
                                    for (entry in changedKeys.entries) {
                                        val k = entry.key
                                        val pair = entry.value
                                        //分发到主线程
                                        repository.mainHandler.post(
                                            FullConfigChangeDispatcher(k, pair, repository)
                                        )
                                    }
                                    // Saved only in this non-empty branch.
                                    repository.versionStore.edit().putString("version", newHash).commit()
                                }
                            }
                        }
                        // Runs outside the lock and after either branch, including an empty full
                        // update, and reports success with status 0.
                        notifyListeners(0, null)
                    }

                    // Callbacks are chosen by whether error is null, so an error with a null
                    // throwable still calls onSuccess.
                    override fun onError(status: Int, error: Throwable?) {
                        notifyListeners(status, error)
                        AppLog.info(LogCategory.COMMON_LOG, TAG, "loading config was fail. ${error?.message} scene: $status")
                    }
                }
            )
    }

    /** 收集旧数据中存在、新数据中已不存在的key */
    private fun collectDeletedKeys(deleteList: ArrayList<String>, oldData: Map<String, *>, newData: Map<String, *>) {
        // Adds every old key that the new map lacks; entries already in deleteList stay.
        for (entry in oldData.entries) {
            val key = entry.key
            if (!newData.containsKey(key)) {
                deleteList.add(key)
            }
        }
        DebugLog.debug("old data count is ${oldData.size}, new data count is ${newData.size}, delete list is $deleteList")
    }

    /**
     * Returns the production contents only, without the development values; before init it records
     * the exception in TraceState.errors and returns an empty map instead of throwing.
     */
    fun getAll(): Map<String, String?> {
        if (!initialized) {
            AppLog.log(LogCategory.COMMON_LOG, "ConfigLog >>> ", "SDK is not initialized, isDebugMode = false", null, LogLevel.INFO)
            val exception = IllegalStateException("\"getAll\" method cannot be used before the Config SDK is initialized.")
            AppLog.log(LogCategory.COMMON_LOG, "ConfigLog >>> " + "getAll", "", exception, LogLevel.ERROR)
            TraceState.errors.add(exception)
            return LinkedHashMap()
        }
        return productionStore.getAll()
    }

    /**
     * A development value overrides production; null means missing, and before init it also
     * returns null after recording the exception.
     */
    private fun getStringFromStore(key: String): String? {
        if (!initialized) {
            AppLog.log(LogCategory.COMMON_LOG, "ConfigLog >>> ", "SDK is not initialized, isDebugMode = false", null, LogLevel.INFO)
            val exception = IllegalStateException("\"getValue\" method cannot be used before the Config SDK is initialized. Key is \"$key\"")
            AppLog.log(LogCategory.COMMON_LOG, "ConfigLog >>> " + "getStringFromStore", "", exception, LogLevel.ERROR)
            TraceState.errors.add(exception)
            return null
        }
        // A key missing from development falls back to production.
        val storeValue = developmentStore.getString(key, null)
        return if (storeValue == null) {
            productionStore.getString(key, null)
        } else {
            storeValue
        }
    }

    /**
     * Goes through getValue, so the cached first result applies; the cast is unchecked and a null
     * result fails only at the caller's use.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> getNonNullValue(key: String, type: Type, defValue: T): T = getValue(key, type, defValue) as T

    /**
     * Reads through getValueJustOnce, so nothing is cached in accessedValues.
     */
    fun <T : Any> getNonNullValueForClass(key: String, clazz: Class<*>, defValue: T): T {
        return getValueJustOnce(key, clazz, defValue) as T
    }

    /**
     * Reads the store afresh on every call and never writes accessedValues. Finding the key
     * already cached only logs an error; the read still proceeds.
     */
    fun <T> getValueJustOnce(key: String, type: Type, defValue: T): T? {

        if (accessedValues[key] != null) {
            val exception = IllegalAccessException("You should to get $key with 'getValueJustOnce' because it was accessed by 'getValueJustOnce' for guaranteed the consistency.")
            AppLog.log(LogCategory.COMMON_LOG, "ConfigLog >>> " + "checkMethodMixedUse", "", exception, LogLevel.ERROR)
        }

        // In this mode the default is returned at once, leaving an empty trace section named after
        // the key.
        if (DefaultValueMode.ALWAYS_RETURN_DEFAULT_VALUE == ConfigSettings.defaultValueMode) {
            Trace.beginSection("config_record_$key")
            Trace.endSection()
            return defValue
        }

        // A missing value or a null decode result gives defValue.
        val rawValue = getStringFromStore(key)
        @Suppress("UnnecessaryVariable", "UNCHECKED_CAST")
        val finalResult = if (rawValue == null) {
            defValue
        } else {
            (NetworkWarmup.fromJson(gson, rawValue, type) as T?) ?: defValue
        }

        return finalResult
    }

    /**
     * The first call caches the raw string it used, so later server updates do not change what
     * this key returns: the store holds "5", the first call caches "5", the server then writes
     * "6", and later calls still decode "5".
     */
    private fun getValue(key: String, type: Type, defValue: Any?): Any? {

        if (DefaultValueMode.ALWAYS_RETURN_DEFAULT_VALUE == ConfigSettings.defaultValueMode) {
            Trace.beginSection("config_record_$key")
            Trace.endSection()
            return defValue
        }

        // Cached strings are decoded with the type of the current call, not the type of the first
        // call.
        val rawValue = this.accessedValues[key]
        val finalResult = if (rawValue == null) {
            val storeValue = getStringFromStore(key)
            if (storeValue == null) {
                // A missing value caches the JSON of the default, so later calls return that
                // default even after the store gains a value; a toJson failure caches an empty
                // string.
                accessedValues[key] = if (defValue != null) {
                    try {
                        this.gson.toJson(defValue)
                    } catch (e: Exception) {
                        DebugLog.error("Gson call toJson error: " + e.message)
                        ""
                    }
                } else {
                    ACCESS_NULL_VALUE_FLAG
                }
                defValue
            } else {
                val value = NetworkWarmup.fromJson(this.gson, storeValue, type)
                if (value == null) {
                    // An undecodable store value is handled like a missing one and caches the
                    // default.
                    accessedValues[key] = if (defValue != null) {
                        try {
                            this.gson.toJson(defValue)
                        } catch (e: Exception) {
                            DebugLog.error("Gson call toJson error: " + e.message)
                            ""
                        }
                    } else {
                        ACCESS_NULL_VALUE_FLAG
                    }
                    defValue
                } else {
                    // Only a successfully decoded store value caches the store's own string.
                    accessedValues[key] = storeValue
                    value
                }
            }
        } else {
            // The sentinel returns null whatever default this call passes.
            if (rawValue == ACCESS_NULL_VALUE_FLAG) {
                null
            } else {
                // A cached string that fails to decode falls back to this call's default without
                // changing the cache.
                NetworkWarmup.fromJson(this.gson, rawValue, type) ?: defValue
            }
        }

        return finalResult
    }

    /**
     * Synchronized with init and the fetch callback's write blocks; batchCallbacks run before
     * callbacks.
     */
    @Synchronized
    private fun notifyListeners(status: Int, throwable: Throwable?) {
        batchCallbacks.forEach {
            // Each callback is wrapped so one that throws is logged and the rest still run.
            try {
                if (null != throwable) {
                    it.onFailure()
                } else {
                    it.onSuccess()
                }
            } catch (throwable: Throwable) {
                AppLog.error(LogCategory.COMMON_LOG, TAG, "occur error:type:${throwable.javaClass.simpleName},message:${throwable.message},scene:${status},v2")
            }
        }

        // Same rule as above: a non-null throwable selects onFailure, otherwise onSuccess.
        callbacks.forEach {
            try {
                if (null != throwable) {
                    it.onFailure()
                } else {
                    it.onSuccess()
                }
            } catch (throwable: Throwable) {
                AppLog.error(LogCategory.COMMON_LOG, TAG, "occur error:type:${throwable.javaClass.simpleName},message:${throwable.message}")
            }
        }
    }
}
