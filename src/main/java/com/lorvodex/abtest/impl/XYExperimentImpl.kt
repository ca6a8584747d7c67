/*
 * Serves A/B experiment values by key from a persistent experiment store, and lets two debug
 * layers override it: an in-memory map (tempDebugHashMap) and a persistent devkit store. When both
 * layers hold a key, the devkit value wins. The getValueJustOnce variants resolve a key once and
 * pin the result in justOnceCache, so later one-time reads return that same value even after
 * pushes change the store, while getValue reads the store fresh on each call. updateExp applies
 * pushed changes to the native store or to one of two hybrid JsonObject maps, and accepts a push
 * only when its timestamp string is not below the stored one. All state sits in the companion
 * object and is shared by every instance; expStore must be set before the one-time reads, which
 * dereference it with !!.
 */
package com.lorvodex.abtest.impl

import android.annotation.SuppressLint
import android.os.Trace
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.lorvodex.abtest.AB
import com.lorvodex.abtest.Constants
import com.lorvodex.abtest.ExpUpdateCallback
import com.lorvodex.abtest.XYExperiment
import com.lorvodex.abtest.entities.BizType
import com.lorvodex.abtest.entities.ExperimentPair
import com.lorvodex.abtest.extensions.gson
import com.lorvodex.abtest.util.ABLog
import com.lorvodex.abtest.util.ABStatisticsManager
import com.lorvodex.abtest.util.ExpDebugUtil
import com.lorvodex.abtest.util.JsonUtil
import com.lorvodex.abtest.util.ParseUtil
import com.lorvodex.configcenter.Config
import io.reactivex.Observable
import java.io.IOException
import java.lang.reflect.Type
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.reflect.KClass

internal class XYExperimentImpl : XYExperiment {
    /**
     * All fields live here, so every instance reads and writes the same stores and maps. Entries
     * enter the one-time cache only through put or putIfAbsent, nothing here removes them, and
     * clearDevSettings leaves the cache intact, so a pinned key keeps its value for as long as
     * this object lives.
     */
    companion object {
        /**
         * A copy-on-write list, so iteration sees a snapshot and is not disturbed by callbacks
         * registered or removed meanwhile; registerUpdateCallback inserts at index 0 when asked to
         * go first.
         */
        internal val callbacks: MutableList<ExpUpdateCallback> = CopyOnWriteArrayList<ExpUpdateCallback>()
        /**
         * Holds each experiment as a string that getExperimentPairFromString turns into an
         * ExperimentPair, plus a "time_stamp" entry written by updateExpNative.
         */
        internal var expStore: ABStore? = null
        /**
         * Persistent overrides written by setValue with permanent = true; they outrank
         * tempDebugHashMap in mockIfExist and getDevInfo.
         */
        internal var devkitExpStore: ABStore? = null

        /**
         * In-memory hybrid flags for the two hybrid business types; updateHybridExp edits them in
         * place, and getHybridValue falls back to the stored JSON while they are null.
         */
        internal var hybridShequMap: JsonObject? = null
        internal var hybridFulisheMap: JsonObject? = null
        /**
         * Persists the hybrid maps as JSON under "hybrid_flags_shequ" and "hybrid_flags_fulishe",
         * with one "time_stamp" entry shared by both types. A push for either type is therefore
         * checked against the last stored push of any type: once a shequ push at 10 has been
         * stored, a fulishe push at 9 is rejected.
         */
        internal var hybridFlagsStore: ABStore? = null

        /**
         * Returned as is by expIdsTrace; this class never assigns it.
         */
        internal var expIdTrace: String = ""
        /**
         * Non-persistent overrides from setValue with permanent = false; clearDevSettings empties
         * it.
         */
        private val tempDebugHashMap = ConcurrentHashMap<String, String>()
        //需要保证仅仅只会取一次的实验数据，不会变更
        private val justOnceCache = ConcurrentHashMap<String, ExperimentPair>()
    }

    /**
     * The lambda handed to ExpObservable removes the observable it receives from
     * callbackObservables. The new observable is inserted at index 0 when addToFront is true and
     * appended otherwise, so this flag sets its position in the list.
     */
    override fun create(addToFront: Boolean): Observable<Int> {
        return ExpObservable<Int> {
            //回收时，remove掉就行
            callbackObservables.remove(it)
        }.also {
            if (!addToFront) {
                callbackObservables.add(it)
            } else {
                callbackObservables.add(0, it)
            }
        }
    }

    /**
     * Drops both override layers. The devkit store is written with a blocking commit rather than
     * apply, which is what the suppressed lint check flags. Keys already pinned in justOnceCache
     * keep the overridden values they were pinned with.
     */
    @SuppressLint("ApplySharedPref")
    override fun clearDevSettings() {
        XYExperimentImpl.tempDebugHashMap.clear()
        XYExperimentImpl.devkitExpStore?.edit()?.clear()?.commit()
    }

    @Synchronized
    override fun getAllValue(): HashMap<String, String> {
        val all = HashMap<String, String>()
        //主要，这里把ExperimentPair 解析出来了
        XYExperimentImpl.expStore?.getAll()?.forEach { (key, value) ->
            all[key] = XYExperimentImpl.expStore!!.getExperimentPairFromString("$value").value ?: ""
        }

        XYExperimentImpl.justOnceCache.forEach { (key, value) ->
            all[key] = value.value ?: ""
        }

        XYExperimentImpl.tempDebugHashMap.forEach { (key, value) ->
            all[key] = value
        }

        XYExperimentImpl.devkitExpStore?.getAll()?.forEach { (key, value) ->
            all[key] = "$value"
        }

        return all
    }

    /**
     * True when the stored experiments or either override layer has the key. justOnceCache is not
     * consulted, so a pinned default does not count as existing.
     */
    private fun isExpExist(key: String): Boolean {
        return XYExperimentImpl.expStore?.contains(key) == true || XYExperimentImpl.tempDebugHashMap.containsKey(key) || XYExperimentImpl.devkitExpStore?.contains(key) == true
    }

    /**
     * Opens and at once closes a systrace section named after the key, which leaves a zero-length
     * marker showing when the key was read while defaults are forced.
     */
    private fun recordTrace(key: String) {
        Trace.beginSection("exp_record_$key")
        Trace.endSection()
    }

    @Synchronized
    private fun <T> getValueJustOnceSync(key: String, type: Type, defaultValue: T): T {
        XYExperimentImpl.justOnceCache[key]?.run {
            val parseValue = JsonUtil.parseValue<Any>(value, type)
            if (parseValue != null) {
                return parseValue as T
            }
        } ?: run {
            if (isExpExist(key)) {
                // 记录首次到达的实验组
                val pair = XYExperimentImpl.expStore!!.getExperimentPairFromString(
                        XYExperimentImpl.expStore?.getString(
                                        key,
                                        ""
                                )
                                ?: ""
                )
                        .also { it.value = mockIfExist(key, it.value) }
                XYExperimentImpl.justOnceCache.put(key, pair)

                JsonUtil.parseValue<Any>(pair.value, type)
                        ?.let { return it as T }
            } else {
                val fixEmptyStr =
                        Config.getValueNotNullByType("fix_empty_str", object : TypeToken<Boolean>() {}.type, true)
                val realDefaultVal = gson.toJson(defaultValue)
                XYExperimentImpl.justOnceCache[key] = ExperimentPair(
                        "",
                        if (fixEmptyStr && defaultValue is String && defaultValue.isEmpty()) defaultValue else realDefaultVal
                )
            }
        }
        return defaultValue
    }

    /**
     * Resolves a key the first time getValueJustOnce(key, type, defaultValue) misses the cache.
     * For an existing key it builds the pair from expStore, applies the overrides and pins the
     * pair with putIfAbsent, so racing threads both parse whichever pair landed first. If parsing
     * yields null, the pair stays pinned and the default is returned. expStore is dereferenced
     * with !! even when only an override holds the key.
     */
    private fun <T> getValueJustOnceStore(key: String, type: Type, defaultValue: T): T {
        if (isExpExist(key)) {
            // 记录首次到达的实验组
            val pair = XYExperimentImpl.expStore!!.getExperimentPairFromString(
                    XYExperimentImpl.expStore?.getString(
                                    key,
                                    ""
                            )
                            ?: ""
            )
                    .also { it.value = mockIfExist(key, it.value) }
            // putIfAbsent returns the earlier entry when another thread got there first; otherwise
            // it returns null and this call's own pair is used.
            val fixed = XYExperimentImpl.justOnceCache.putIfAbsent(key, pair) ?: pair

            JsonUtil.parseValue<Any>(fixed.value, type)
                    ?.let { return it as T }
        } else {
            // A default that Gson cannot serialize is returned without being cached, so the next
            // call tries again.
            val realDefaultVal = try {
                gson.toJson(defaultValue)
            } catch (e: Exception) {
                return defaultValue
            }
            // Caches the default in its JSON form, so 5 is stored as "5" and true as "true", while
            // an empty String is stored as "" instead of Gson's quoted form. A non-null result
            // means another thread pinned first: its value is parsed, with the default as
            // fallback. When this call's entry went in, control falls through and defaultValue is
            // returned.
            XYExperimentImpl.justOnceCache.putIfAbsent(key, ExperimentPair(
                    "",
                    if (defaultValue is String && defaultValue.isEmpty()) defaultValue else realDefaultVal
            ))?.let { cached ->
                return JsonUtil.parseValue<Any>(cached.value, type)?.let { it as T } ?: defaultValue
            }
        }
        return defaultValue
    }

    /**
     * Applies the override layers on top of a stored value: the in-memory map replaces it, then
     * the devkit store replaces that, so devkit wins. Example: stored "1", in-memory "2" and
     * devkit "3" give "3"; with no overrides, a null stored value gives "". A devkit entry holding
     * "" still replaces the value.
     */
    private fun mockIfExist(key: String, value: String?): String {
        var realVal = value
        if (XYExperimentImpl.tempDebugHashMap.containsKey(key)) {
            realVal = XYExperimentImpl.tempDebugHashMap[key]
        }

        if (XYExperimentImpl.devkitExpStore?.contains(key) == true) {
            realVal = XYExperimentImpl.devkitExpStore?.getString(key, "")
        }

        return realVal ?: ""
    }

    /**
     * Observers are grouped per ExpKey of key and class, each group in a copy-on-write list
     * created on first use. The release lambda removes the observer from its group and drops the
     * group once it is empty, so the next create for that key starts a new list.
     */
    override fun <T : Any> create(key: String, clazz: KClass<*>): Observable<T> {
        val expKey = ExpKey(key, clazz)
        return ExpObservable<T> {
            //回收时，remove掉就行
            val expObservableList = expObservables[expKey] as? MutableList<Any?>
            expObservableList?.remove(it)
            if (expObservableList != null && expObservableList.size == 0) {
                expObservables.remove(expKey)
            }
        }.also {
            (expObservables[expKey] as? MutableList<Any?>)?.also { expList ->
                //原来有这个实验，添加一个观察者
                expList.add(it)
            } ?: run {
                expObservables[expKey] = CopyOnWriteArrayList<ExpObservable<Any>>().also { list ->
                    list.add(it as ExpObservable<Any>)
                }
            }
        }
    }


    /**
     * Applies a native push. Timestamps are compared as strings, which matches numeric order only
     * for digit strings of equal length, e.g. "1005" >= "1004"; an equal stamp is accepted, and an
     * empty stored stamp accepts anything. Changed values are stored via toString and deletions go
     * through the same editor, with the new stamp written before a single commit;
     * notifyWhenFetchSuccess(1) runs afterwards. Any exception, including one from a null
     * expStore, is caught and logged wrapped in an IOException.
     */
    private fun updateExpNative(
            timeStamp: String,
            changedKeys: Map<String, Any>?,
            deletedKeys: Collection<String>?
    ) {
        try {
            val oldTs = XYExperimentImpl.expStore!!.getString("time_stamp", "") ?: ""
            if (timeStamp >= oldTs) {
                XYExperimentImpl.expStore!!.edit().also { editor ->
                    changedKeys?.forEach { (k, v) ->
                        editor.putString(k, v.toString())
                    }
                    deletedKeys?.forEach { k ->
                        editor.remove(k)
                    }
                    editor.putString("time_stamp", timeStamp)
                    editor.commit()
                }
                notifyWhenFetchSuccess(1)
            } else {
                ABLog.i(
                        "abpush_",
                        "updateExpNative invalid, timeStamp:$timeStamp < oldTs:$oldTs"
                )
            }
        } catch (e: Exception) {
            ABLog.logError(IOException("updateExpNative failed: ${e.message}", e))
        }
    }

    /**
     * Applies a push to the in-memory JsonObject of the given hybrid type, then persists the whole
     * object together with the shared stamp. Other business types select a null map, so nothing is
     * changed or stored, though the log line still runs. When the chosen map field is null, the
     * push is likewise dropped and the stamp is not advanced.
     */
    private fun updateHybridExp(
            timeStamp: String,
            biz: BizType,
            changedKeys: Map<String, Any>?,
            deletedKeys: Collection<String>?
    ) {
        val oldTs =
                XYExperimentImpl.hybridFlagsStore?.getString("time_stamp", "") ?: ""
        if (timeStamp >= oldTs) {
            val (hybridFlagsKey, hybridFlagsMap) = when (biz) {
                BizType.FULISHE -> {
                    "hybrid_flags_fulishe" to XYExperimentImpl.hybridFulisheMap
                }
                BizType.SHEQU -> {
                    "hybrid_flags_shequ" to XYExperimentImpl.hybridShequMap
                }
                else -> {
                    null to null
                }
            }
            hybridFlagsMap?.run {
                // Only Boolean, Int, Long, Float, Double and String values are added; values of
                // any other type are skipped without notice, and a key that already exists is
                // overwritten.
                changedKeys?.forEach { (k, v) ->
                    when (v) {
                        is Boolean -> {//Boolean是特定类型了
                            addProperty(k, v)
                        }
                        is Int -> {//Int
                            addProperty(k, v)

                        }
                        is Long -> {//Long
                            addProperty(k, v)
                        }
                        is Float -> {//Float
                            addProperty(k, v)

                        }
                        is Double -> {//Double
                            addProperty(k, v)
                        }
                        is String -> {//String 类型
                            addProperty(k, v)
                        }
                    }
                }
                deletedKeys?.forEach {
                    remove(it)
                }
                // Here apply is Kotlin's scope function on the editor, not a write; the write
                // happens in the commit that follows, and this@run is the JsonObject being edited.
                XYExperimentImpl.hybridFlagsStore?.edit()?.apply {
                    putString(hybridFlagsKey, gson.toJson(this@run))
                    putString("time_stamp", timeStamp)
                }?.commit()
            }
            ABLog.i(
                    "abpush_",
                    "updateHybridExp, bizType: $biz, hybridObj: ${gson.toJson(hybridFlagsMap)} \n and store val is ${XYExperimentImpl.hybridFlagsStore?.getString(
                            hybridFlagsKey,
                            ""
                    )}"
            )
        } else {
            ABLog.i(
                    "abpush_",
                    "updateHybridExp invalid, timeStamp:$timeStamp < oldTs:$oldTs"
            )
        }
    }

    override fun expIdsTrace(): String {
        return XYExperimentImpl.expIdTrace
    }

    /**
     * Reports where an override for the key comes from: 0 for none, 1 for in-memory only, 2 for
     * devkit. Devkit takes precedence, in the same order as mockIfExist.
     */
    override fun getDevInfo(key: String): Int {
        var devInfo = 0
        if (XYExperimentImpl.tempDebugHashMap.containsKey(key)) {
            devInfo = 1
        }
        if (XYExperimentImpl.devkitExpStore?.contains(key) == true) {
            devInfo = 2
        }
        return devInfo
    }

    override fun registerUpdateCallback(callback: ExpUpdateCallback, addToFront: Boolean) {
        if (!addToFront) {
            XYExperimentImpl.callbacks.add(callback)
        } else {
            XYExperimentImpl.callbacks.add(0, callback)
        }
    }

    /**
     * Permanent values go to the devkit store and survive until clearDevSettings; the others stay
     * in memory. Neither path changes a key that is already pinned in justOnceCache.
     */
    override fun setValue(key: String, value: String, permanent: Boolean) {
        if (permanent) {
            XYExperimentImpl.devkitExpStore?.edit()?.putString(key, value)?.commit()
        } else {
            XYExperimentImpl.tempDebugHashMap[key] = value
        }
    }

    override fun unRegisterUpdateCallback(callback: ExpUpdateCallback) {
        XYExperimentImpl.callbacks.remove(callback)
    }

    /**
     * The Long timestamp becomes its decimal string before comparison. NATIVE goes to the native
     * store, FULISHE and SHEQU go to the hybrid maps, and any other type is only logged.
     */
    override fun updateExp(
            timeStamp: Long,
            biz: BizType,
            changedKeys: Map<String, Any>?,
            deletedKeys: Collection<String>?
    ) {
        ABLog.i(
                "abpush_",
                "updateExp, biz:$biz, timeStamp : $timeStamp, changedKeys: $changedKeys ,deleteKeys: $deletedKeys"
        )
        when (biz) {
            BizType.NATIVE -> {
                updateExpNative(timeStamp.toString(), changedKeys, deletedKeys)
            }
            BizType.FULISHE, BizType.SHEQU -> {
                updateHybridExp(timeStamp.toString(), biz, changedKeys, deletedKeys)
            }
            else -> {

            }
        }
    }

    /**
     * Prefers the in-memory maps. When a map is null, its JSON is read from hybridFlagsStore; a
     * missing or empty string makes Gson return null, which yields an empty JsonObject. A parse
     * failure is logged with the raw stored text and also yields an empty object. The parsed
     * object is not written back to the field, so later calls parse again. The result is keyed
     * "fulishe" and "shequ".
     */
    override fun getHybridValue(): HashMap<String, JsonObject> {
        val shequ = XYExperimentImpl.hybridShequMap ?: run {
            val shequType = object : TypeToken<JsonObject>() {}.type
            try {
                val shequStrFromStore =
                        XYExperimentImpl.hybridFlagsStore?.getString("hybrid_flags_shequ", "")
                Gson().fromJson<JsonObject>(shequStrFromStore, shequType) ?: JsonObject()
            } catch (e: Exception) {
                val exp =
                        IOException(
                                "shequ数据解析异常：${e.message}\n${XYExperimentImpl.hybridFlagsStore?.getString(
                                        "hybrid_flags_shequ",
                                        ""
                                )}",
                                e
                        )
                ABLog.logError(exp)
                JsonObject()
            }
        }

        val fulishe = XYExperimentImpl.hybridFulisheMap ?: run {
            val fulisheType = object : TypeToken<JsonObject>() {}.type
            try {
                val fulisheStrFromStore =
                        XYExperimentImpl.hybridFlagsStore?.getString(
                                "hybrid_flags_fulishe",
                                ""
                        )
                Gson().fromJson<JsonObject>(fulisheStrFromStore, fulisheType) ?: JsonObject()
            } catch (e: Exception) {
                val exp =
                        IOException(
                                "fulishe数据解析异常：${e.message}\n${XYExperimentImpl.hybridFlagsStore?.getString(
                                        "hybrid_flags_fulishe",
                                        ""
                                )}",
                                e
                        )
                ABLog.logError(exp)
                JsonObject()
            }
        }

        return hashMapOf<String, JsonObject>(
                "fulishe" to fulishe,
                "shequ" to shequ
        )
    }


    /**
     * Converts a stored string to the requested class. Int and Float fall back to 0 when parsing
     * fails, so "" or "1.5" read as Int gives 0; Long is delegated to ParseUtil.safeParseLong.
     * Boolean is true only for "1", "true" or "TRUE", so "True" or "" gives false. String is
     * returned unchanged, and any other class throws IllegalArgumentException. The cast to T is
     * unchecked.
     */
    private fun <T> castStringValueByClass(value: String, clazz: KClass<*>): T {
        if (AB.debugAble) {
            Trace.beginSection("AB_castStringValueByClass")
        }
        val result = when (clazz) {
            Int::class -> {
                val intValue = try {
                    value.toInt()
                } catch (e: NumberFormatException) {
                    0
                }
                intValue as T
            }
            Long::class -> {
                val longValue = ParseUtil.safeParseLong(value)
                longValue as T
            }
            Float::class -> {
                val floatValue = try {
                    value.toFloat()
                } catch (e: NumberFormatException) {
                    0F
                }
                floatValue as T
            }
            Boolean::class -> {
                val booleanValue = when (value) {
                    "1", "true", "TRUE" -> {
                        true
                    }
                    "0", "false", "FALSE" -> {
                        false
                    }
                    else -> {
                        false
                    }
                }
                booleanValue as T
            }
            String::class -> {
                value as T
            }
            else -> {
                throw IllegalArgumentException("Only support [boolean,int,long,float,string]")
            }
        }
        if (AB.debugAble) {
            Trace.endSection()
        }
        return result
    }

    /**
     * Reads the current stored value on every call, so pushes show up at once, unlike the one-time
     * reads. In debug builds it throws if the key is already pinned in justOnceCache, closing the
     * trace section first, so a key cannot be read both ways.
     */
    override fun <T> getValue(key: String, clazz: KClass<*>): T {
        if (AB.debugAble) {
            Trace.beginSection("AB_getValue")
        }
        if (AB.debugAble && XYExperimentImpl.justOnceCache.containsKey(key)) {
            Trace.endSection()
            throw IllegalArgumentException("${key}已经有使用getValueJustOnce,就必须在其他地方也使用getValueJustOnce")
        }
        // When defaults are forced, the value is the cast of "": 0 for Int, 0F for Float, false
        // for Boolean and "" for String.
        if (ExpDebugUtil.debugType == Constants.DebugType.ALWAYS_RETURN_DEFAULT_VALUE) {
            recordTrace(key)
            val defaultValue = castStringValueByClass<T>("", clazz)
            ABStatisticsManager.recordGetValue(key, Constants.MethodType.GET_VALUE, defaultValue)
            if (AB.debugAble) {
                Trace.endSection()
            }
            return defaultValue
        }

        // With a null expStore the safe calls yield null, so only an override or "" remains.
        val value =
                mockIfExist(key, XYExperimentImpl.expStore?.getExperimentPairFromString(XYExperimentImpl.expStore?.getString(key, "") ?: "")?.value)

        return castStringValueByClass<T>(value, clazz).also {
            ABStatisticsManager.recordGetValue(key, Constants.MethodType.GET_VALUE, it)
            if (AB.debugAble) {
                Trace.endSection()
            }
        }
    }


    /**
     * Pins the value for the key on the first read and casts the pinned string on later reads. The
     * miss path needs a non-null expStore. An in-memory override applies whenever present, while a
     * devkit override applies only when non-empty, unlike in mockIfExist.
     */
    override fun <T> getValueJustOnce(key: String, clazz: KClass<*>): T {
        if (ExpDebugUtil.debugType == Constants.DebugType.ALWAYS_RETURN_DEFAULT_VALUE) {
            recordTrace(key)
            val defaultValue = castStringValueByClass<T>("", clazz)
            ABStatisticsManager.recordGetValue(
                    key,
                    Constants.MethodType.GET_VALUE_JUST_ONCE,
                    defaultValue
            )
            return defaultValue
        }

        return XYExperimentImpl.justOnceCache[key]?.let { value ->
            castStringValueByClass<T>(value.value ?: "", clazz).also {
                ABStatisticsManager.recordGetValue(
                        key,
                        Constants.MethodType.GET_VALUE_JUST_ONCE,
                        it
                )
            }
        } ?: run {
            val pair = XYExperimentImpl.expStore!!.getExperimentPairFromString(XYExperimentImpl.expStore?.getString(key, "") ?: "")
            XYExperimentImpl.tempDebugHashMap[key]?.let {
                pair.value = it
            }
            XYExperimentImpl.devkitExpStore?.getString(key, "")?.let {
                if (it.isNotEmpty()) {
                    pair.value = it
                }
            }
            // The first writer wins: a thread that lost the race casts the pair another thread
            // stored, so all callers get one value.
            val fixed = XYExperimentImpl.justOnceCache.putIfAbsent(key, pair) ?: pair

            castStringValueByClass<T>(fixed.value ?: "", clazz).also {
                ABStatisticsManager.recordGetValue(
                        key,
                        Constants.MethodType.GET_VALUE_JUST_ONCE,
                        it
                )
            }
        }
    }

    /**
     * Parses the stored value only when some source holds the key; otherwise, or when parsing
     * gives null, the default is returned. return@run leaves only the run block, so the statistics
     * call still records the chosen value.
     */
    override fun <T> getValue(key: String, type: Type, defaultValue: T): T {

        if (ExpDebugUtil.debugType == Constants.DebugType.ALWAYS_RETURN_DEFAULT_VALUE) {
            recordTrace(key)
            ABStatisticsManager.recordGetValue(key, Constants.MethodType.GET_VALUE, defaultValue)
            return defaultValue
        }

        val realValue = run {
            if (isExpExist(key)) {
                JsonUtil.parseValue<Any>(
                        mockIfExist(key, XYExperimentImpl.expStore?.getExperimentPairFromString(XYExperimentImpl.expStore?.getString(key, "") ?: "")?.value),
                        type
                )?.let {
                    return@run it as T
                }
            }
            defaultValue
        }
        ABStatisticsManager.recordGetValue(key, Constants.MethodType.GET_VALUE, realValue)
        return realValue
    }

    /**
     * A pinned entry is parsed with the given type, falling back to the default when parsing
     * yields null. A miss goes to getValueJustOnceStore, which pins either the stored pair or the
     * default.
     */
    override fun <T> getValueJustOnce(key: String, type: Type, defaultValue: T): T {
        if (ExpDebugUtil.debugType == Constants.DebugType.ALWAYS_RETURN_DEFAULT_VALUE) {
            recordTrace(key)
            ABStatisticsManager.recordGetValue(
                    key,
                    Constants.MethodType.GET_VALUE_JUST_ONCE,
                    defaultValue
            )
            return defaultValue
        }

        val pair = XYExperimentImpl.justOnceCache[key]
        val realValue = if (pair != null) {
            JsonUtil.parseValue<Any>(pair.value, type)?.let { it as T } ?: defaultValue
        } else {
            getValueJustOnceStore(key, type, defaultValue)
        }
        ABStatisticsManager.recordGetValue(key, Constants.MethodType.GET_VALUE_JUST_ONCE, realValue)

        return realValue
    }
}
