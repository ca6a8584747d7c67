/*
 * Resolves the device location through two caches before doing any device work. The first cache is
 * a model held in memory and the second is a JSON copy in a key-value store; a fresh fix is taken
 * only when both are past the `TWO_HOURS_MS` age. `invoke` is the entry point: under a mutex it
 * checks memory, then the store, then calls `requestLocation`, which fixes the position, looks up
 * the city, persists the model and replaces the memory copy. A stale stored location and any later
 * change of city are pushed to `updatesFlow`, so collectors can show old data first and react to
 * the new result afterwards. Weather descriptions come from a separate store with a 7,200,000 ms
 * window, or are fetched under a caller-given timeout.
 */
package app.greeting

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.util.Log
import com.google.gson.Gson
import com.soltarex.somo.feature.home.model.SomoLocationModel
import com.soltarex.somo.feature.home.model.SomoWeatherModel

import com.lorvodex.xhs.xhsstorage.XhsKV
import home.repository.HomeRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

class LocationService(
    private val context: Context,
    internal val api: HomeRepository
) {

    internal val gson = Gson()
    /**
     * `Mutex` is not reentrant, and only `invoke` takes it, so calls to `invoke` run one at a
     * time; `requestLocation` can still be reached without it, which is why `locationInFlight`
     * exists as well.
     */
    private val lock = Mutex()

    /** 原生 LocationManager */
    private val locationManagerLazy = lazy {
        // The system service is looked up only on the first `getLocationManager` call.
        context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    /** 通过 XhsKV 持久化缓存最后一次定位信息，有效期 2 小时（7200000ms） */
    private val locationKvLazy = lazy { XhsKV.getKV("somo_location") }

    /** 通过 XhsKV 缓存天气数据，有效期 2 小时 */
    internal val weatherKvLazy = lazy { XhsKV.f("somo_settings") }

    /** 内存缓存：避免每次都读 XhsKV */
    @Volatile
    internal var cachedLocation: SomoLocationModel? = null

    /** 标记是否正在执行定位请求（防止并发 invoke 发起重复定位） */
    @Volatile
    private var locationInFlight = false

    /**
     * 推送位置变化更新流
     */
    private val updates = MutableSharedFlow<Result<SomoLocationModel>>(extraBufferCapacity = 2)
    
    /**
     * 对外暴露的只读更新流
     */
    val updatesFlow = updates.asSharedFlow()

    /**
     * The order is memory, then store, then device. For example, if both caches hold a model older
     * than `TWO_HOURS_MS`, the stored one is copied to memory, emitted on `updatesFlow`, and a
     * fresh request follows.
     */
    suspend fun invoke(): Result<SomoLocationModel> {
        // `lock()` is called before the try, so if waiting for the lock is cancelled, the finally
        // block never unlocks a mutex this call does not hold.
        lock.lock()
        try {
            // 1. 检查内存缓存（未过期时直接返回）
            cachedLocation?.let { cached ->
                if (!cached.isExpired(SomoLocationModel.TWO_HOURS_MS)) {
                    Log.d(
                        "SomoLocationService",
                        "使用内存缓存定位: lat=${cached.latitude}, lng=${cached.longitude}, city=${cached.city}"
                    )
                    return Result.success(cached)
                }
            }

            // 2. 检查 XhsKV 持久化缓存（未过期时直接返回；已过期时先回调旧缓存，再触发重新定位）
            val xhsKVCached = readCachedLocation()
            if (xhsKVCached != null) {
                // The stored model is kept in memory even when expired. This gives
                // `requestLocation` an old value to return while another request is in flight, and
                // an old city to compare against.
                cachedLocation = xhsKVCached
                if (!xhsKVCached.isExpired(SomoLocationModel.TWO_HOURS_MS)) {
                    Log.d(
                        "SomoLocationService",
                        "使用 XhsKV 缓存定位: lat=${xhsKVCached.latitude}, lng=${xhsKVCached.longitude}, city=${xhsKVCached.city}"
                    )
                    return Result.success(xhsKVCached)
                }
                // 有旧数据兜底：先把旧数据回调出去，再触发重新定位
                Log.d(
                    "SomoLocationService",
                    "XhsKV 缓存已过期(>2h)，先回调旧缓存，再触发重新定位"
                )
                // `tryEmit` never suspends. With no collector the value is simply lost, and if the
                // two-slot buffer is full for a slow collector the emit fails; its result is
                // ignored.
                updates.tryEmit(Result.success(xhsKVCached))
            }

            // 3. 请求定位
            return requestLocation()
        } finally {
            // Unlocking in finally also covers the early cache returns and any exception from
            // `requestLocation`.
            lock.unlock()
        }
    }

    /**
     * 返回原生 LocationManager 实例
     */
    fun getLocationManager(): LocationManager = locationManagerLazy.value

    /**
     * 返回当前城市名（去掉"市"字）
     */
    fun getCityName(): String? {
        // Memory is read first; a value read from the store here is not copied into memory.
        val loc = cachedLocation ?: readCachedLocation()
        val city = loc?.city ?: return null
        // An empty city gives null. Every occurrence of "市" is removed, not only a trailing one;
        // for example "X市" becomes "X".
        return city.ifEmpty { null }?.let { it.replace("市", "", false) }
    }

    /**
     * 从 XhsKV 读取 2 小时内缓存的天气描述，无有效缓存时返回 null
     */
    private fun readCachedWeatherDescription(): String? {
        return try {
            val ts = weatherKvLazy.value.getLong("SomoLastWeatherTs", 0L)
            // A timestamp of 0, the default when the key is missing, means no cache. An entry
            // written exactly 7,200,000 ms ago is still accepted, but one written a millisecond
            // earlier is not.
            if (ts > 0L && System.currentTimeMillis() - ts <= 7200000L) {
                val json = weatherKvLazy.value.getString("SomoLastWeather", null)
                if (json != null) {
                    // A parse error falls to the catch below and yields null, and an empty
                    // description is treated the same as no cache.
                    val description = gson.fromJson(json, SomoWeatherModel::class.java).description
                    if (description.isNotEmpty()) {
                        return description
                    }
                }
            }
            null
        } catch (e: Exception) {
            Log.w("SomoLocationService", "读取天气缓存失败", e)
            null
        }
    }

    /**
     * 优先返回天气缓存描述，否则在 timeoutMs 内拉取天气描述，超时或异常时返回 null
     */
    suspend fun getOrFetchWeatherDescription(timeoutMs: Long): String? {
        readCachedWeatherDescription()?.let { return it }
        return try {
            // `withTimeoutOrNull` yields null when `timeoutMs` elapses; a cache hit above returns
            // without any timeout.
            withTimeoutOrNull(timeoutMs) { LocationWeatherCoroutine(this@LocationService).getOrFetchWeatherDescription() }
        } catch (e: Exception) {
            Log.w("SomoLocationService", "getOrFetchWeatherDescription 异常", e)
            null
        }
    }

    /**
     * 从 XhsKV 读取缓存的定位信息
     */
    internal fun readCachedLocation(): SomoLocationModel? {
        return try {
            val kv = locationKvLazy.value
            // A missing key returns null without logging; unparsable JSON is caught below and also
            // gives null.
            val json = kv.getString("SomoLastLocation", null) ?: return null
            val loc = gson.fromJson(json, SomoLocationModel::class.java)
            Log.d("SomoLocationService", "从 XhsKV 读取缓存定位: lat=${loc.latitude}, lng=${loc.longitude}, city=${loc.city}")
            loc
        } catch (e: Exception) {
            Log.w("SomoLocationService", "从 XhsKV 读取缓存定位失败", e)
            null
        }
    }

    /**
     * 请求设备定位，并通过城市接口解析城市名；
     * 城市接口无论返回成功（含 null）还是失败，均不阻塞定位流程。
     */
    internal suspend fun requestLocation(): Result<SomoLocationModel> {
        // This guard prevents overlapping device requests. The fallback may be an expired model,
        // and with no model at all the caller gets a failure.
        if (locationInFlight) {
            Log.d("SomoLocationService", "定位请求正在进行中，跳过重复请求")
            // 有缓存时返回缓存的旧数据
            return cachedLocation?.let { Result.success(it) } ?: Result.failure(Exception("定位进行中"))
        }
        locationInFlight = true
        return try {
            // Location resolution runs on the IO dispatcher, and a null result means no fix was
            // obtained.
            val location = withContext(Dispatchers.IO) { LocationWeatherCoroutine(this@LocationService).resolveLocation() }
            if (location == null) {
                Log.e("SomoLocationService", "原生定位失败，返回 null")
                // The in-flight flag is cleared separately on each way out: no fix, success, and
                // exception.
                locationInFlight = false
                return Result.failure(Exception("定位失败：无法获取位置信息"))
            }

            val lat = location.latitude
            val lng = location.longitude

            Log.i("SomoLocationService", "定位成功 — 经纬度: lat=$lat, lng=$lng")

            // 通过城市接口解析城市名（失败时为 null，不阻塞定位流程）
            val city = fetchCity(lat, lng)

            Log.i("SomoLocationService", "城市反解析结果: city=$city")

            // The timestamp set here is the age that later `isExpired` checks measure against.
            val model = SomoLocationModel(
                latitude = lat,
                longitude = lng,
                city = city,
                timestamp = System.currentTimeMillis()
            )

            // 写入 XhsKV 持久化缓存
            try {
                val json = gson.toJson(model)
                val kv = locationKvLazy.value
                kv.putString("SomoLastLocation", json)
                Log.d("SomoLocationService", "定位信息已保存到 XhsKV: $json")
            } catch (e: Exception) {
                // A failed store write is only logged; the memory copy and the returned result are
                // still updated.
                Log.w("SomoLocationService", "保存定位信息到 XhsKV 失败", e)
            }

            // 判断城市是否变化，如果变了则回调通知
            val oldCity = cachedLocation?.city
            cachedLocation = model
            // `oldCity` is read before the memory copy is replaced. For example, "A" to "B" emits
            // an update, and "A" to null also emits one. A first fix, where `oldCity` is null,
            // emits nothing.
            if (oldCity != null && oldCity != city) {
                Log.d("SomoLocationService", "城市发生变化: $oldCity → $city，再次回调定位结果")
                updates.tryEmit(Result.success(model))
            }

            locationInFlight = false
            Result.success(model)
        } catch (e: Exception) {
            Log.e("SomoLocationService", "定位流程异常", e)
            locationInFlight = false
            Result.failure(e)
        }
    }

    /**
     * 调用平台接口：将经纬度反解析为城市名称
     *
     * @return 城市名称，失败时返回 null
     */
    private suspend fun fetchCity(lat: Double, lng: Double): String? {
        return try {
            val cityRaw = api.fetchCity(lat, lng)
            Log.d("SomoLocationService", "城市接口返回: city=$cityRaw")
            cityRaw
        } catch (e: Exception) {
            Log.w("SomoLocationService", "城市接口请求失败，返回 null", e)
            null
        }
    }
}
