/*
 * Finds the device's position and city, caches them, and serves a short weather description built
 * on that position. getCurrentLocation checks the in-memory copy, then the JSON stored in the
 * location store, and only then asks the network provider for one fix, resolves its city through
 * the repository and persists the result. getOrFetchWeatherDescription reads a weather JSON kept
 * in a second store, or locates the device and fetches weather within a caller-given timeout. The
 * cachedLocation field is shared by every path, and the mutex makes location lookups run one at a
 * time. locationEvents reports a stale stored location before a refresh, and a new location whose
 * city differs from the previous one.
 */
package app.greeting

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import android.util.Log
import app.home.data.HomeRepository
import app.push.PushHelper
import com.google.gson.Gson
import com.soltarex.somo.feature.home.model.SomoLocationModel
import com.soltarex.somo.feature.home.model.SomoWeatherModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import storage.KeyValueStore
import kotlin.coroutines.resume

/**
 * 定位服务
 * 使用 Android 系统 LocationManager 定位，并通过服务器接口解析城市
 */
class SomoLocationService(
    private val context: Context,
    private val cityApi: HomeRepository
) {
    companion object {
        private const val TAG = "SomoLocationService"
        /** 缓存时间 2 小时（毫秒） */
        private const val CACHE_DURATION_MS = 2 * 60 * 60 * 1000L
    }

    /** 内存缓存的定位信息（可能为 null） */
    @Volatile
    private var cachedLocation: SomoLocationModel? = null

    /** 串行定位锁：确保同一时刻只有一个定位请求在执行 */
    private val mutex = PushHelper.createLock()

    /** 正在请求中的标志 */
    @Volatile
    private var requesting = false

    /**
     * One Gson instance serialises both SomoLocationModel and SomoWeatherModel to the JSON strings
     * kept in the two stores.
     */
    private val gson = Gson()

    private val locationManager by lazy {
        context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }
    /**
     * Locations live in this store under "SomoLastLocation", while weather and its timestamp live
     * in mainKv, so the two caches never share keys.
     */
    private val locationKv by lazy { KeyValueStore.getInstance("somo_location") }
    private val mainKv by lazy { KeyValueStore.getInstance("somo_main") }

    /** 定位结果事件流：本地缓存过期或城市变化时通知 */
    private val _locationEvents = MutableSharedFlow<Result<SomoLocationModel>>(
        extraBufferCapacity = 2
    )
    /** 对外暴露的只读定位结果事件流 */
    val locationEvents: SharedFlow<Result<SomoLocationModel>> = _locationEvents.asSharedFlow()

    /**
     * 通过服务器接口获取城市信息
     */
    private suspend fun fetchCityFromApi(lat: Double, lng: Double): String? {
        // Any failure becomes null, so a location fix still succeeds with a null city instead of
        // failing the whole lookup.
        return try {
            val city = cityApi.fetchCity(lat, lng)
            Log.d(TAG, "城市接口返回: city=$city")
            city
        } catch (e: Exception) {
            Log.w(TAG, "城市接口请求失败，返回 null", e)
            null
        }
    }

    /** 获取当前城市名称（同步）—— 内存缓存优先，其次读本地持久化缓存 */
    fun getCityName(): String? {
        // Expiry is not checked here, and a value read from storage is not put into memory. For
        // example, "X市" becomes "X", and replace removes every "市" in the name, not only a
        // trailing one.
        val loc = cachedLocation ?: readCachedLocation()
        return loc?.city?.takeIf { it.isNotEmpty() }?.replace("市", "")
    }

    /**
     * 获取天气的"描述"（description）：优先返回本地未过期天气缓存的描述，
     * 否则在超时内拉取天气；都不可用时返回 null（不返回温度等数值）
     */
    suspend fun getOrFetchWeatherDescription(timeoutMs: Long): String? {
        // 1) 优先读取已有缓存
        try {
            // A timestamp of 0 means no weather was ever saved. A copy saved 7,100,000 ms ago is
            // still used, while one saved 7,300,000 ms ago triggers a fetch.
            val ts = mainKv.getLong("SomoLastWeatherTs", 0L)
            if (ts > 0L && System.currentTimeMillis() - ts <= CACHE_DURATION_MS) {
                val json = mainKv.getString("SomoLastWeather", null)
                json?.let {
                    val d = gson.fromJson(it, SomoWeatherModel::class.java)
                    // An empty stored description falls through to a live fetch instead of being
                    // returned.
                    if (d.description.isNotEmpty()) return d.description
                }
            }
        } catch (e: Exception) {
            Log.w(TAG, "读取天气缓存失败", e)
        }

        // 2) 尝试异步拉取（带超时），失败则返回 null
        return try {
            // When the timeout passes, withTimeout throws a TimeoutCancellationException, which is
            // an Exception, so the outer catch turns it into null.
            withTimeout(timeoutMs) {
                var loc = cachedLocation
                if (loc == null) {
                    loc = readCachedLocation()
                    if (loc != null) {
                        cachedLocation = loc
                    }
                }
                // Only when neither cache has a location does this path pay for a full locate,
                // which takes the mutex in getCurrentLocation.
                if (loc == null) {
                    // 尝试主动拿一次位置
                    val r = getCurrentLocation()
                    loc = if (r.isFailure) null else r.getOrNull()
                }
                if (loc == null || !loc.isValid()) return@withTimeout null

                // cityForApi may be null when the stored city is empty or absent; the coordinates
                // are always sent along with it.
                val cityForApi = loc?.city?.takeIf { it.isNotEmpty() }?.replace("市", "")
                val w = cityApi.fetchWeather(cityForApi, loc.latitude, loc.longitude) ?: return@withTimeout null

                // 写入缓存
                try {
                    // The timestamp is written after the JSON, so a failure while writing the JSON
                    // leaves the old timestamp in place.
                    mainKv.putString("SomoLastWeather", gson.toJson(w))
                    mainKv.putLong("SomoLastWeatherTs", System.currentTimeMillis())
                } catch (e: Exception) {
                    Log.w(TAG, "回写天气缓存失败", e)
                }

                w.description.takeIf { it.isNotEmpty() }
            }
        } catch (e: Exception) {
            Log.w(TAG, "getOrFetchWeatherDescription 异常", e)
            null
        }
    }

    /**
     * 获取当前定位信息（协程版本）
     * 策略：内存缓存 → 本地持久化缓存（过期时先通过事件流回调）→ 新定位
     * 串行化：通过 mutex 确保同一时刻只有一个定位请求在执行
     */
    suspend fun getCurrentLocation(): Result<SomoLocationModel> {
        // The lock covers the whole lookup, including the network fix and the city request, so a
        // concurrent caller waits and then usually finds a fresh memory cache.
        return mutex.withLock {
            // 1) 优先返回内存缓存
            cachedLocation?.let { cached ->
                if (!cached.isExpired(CACHE_DURATION_MS)) {
                    Log.d(TAG, "使用内存缓存定位: lat=${cached.latitude}, lng=${cached.longitude}, city=${cached.city}")
                    return@withLock Result.success(cached)
                }
            }

            // 2) 内存缓存不可用，读取本地持久化缓存
            val cached = readCachedLocation()
            if (cached != null) {
                // The stored copy goes into memory even when it is expired, so getCityName and the
                // in-progress fallback in requestNewLocation can still serve it while a refresh
                // runs.
                cachedLocation = cached
                if (!cached.isExpired(CACHE_DURATION_MS)) {
                    Log.d(TAG, "使用 XhsKV 缓存定位: lat=${cached.latitude}, lng=${cached.longitude}, city=${cached.city}")
                    return@withLock Result.success(cached)
                }
                // 本地缓存已过期，先回调旧数据，然后触发新定位
                Log.d(TAG, "XhsKV 缓存已过期(>2h)，先回调旧缓存，再触发重新定位")
                _locationEvents.tryEmit(Result.success(cached))
            }

            // 3) 缓存不可用／过期，发起新的定位请求
            requestNewLocation()
        }
    }

    /**
     * 从本地 XhsKV 读取缓存的定位信息
     * 读取或解析失败时返回 null，避免 XhsKV 损坏导致整个服务不可用
     */
    private fun readCachedLocation(): SomoLocationModel? {
        return try {
            // A missing key returns null quietly; only a read or parse error is logged.
            val json = locationKv.getString("SomoLastLocation", null) ?: return null
            val loc = gson.fromJson(json, SomoLocationModel::class.java)
            Log.d(TAG, "从 XhsKV 读取缓存定位: lat=${loc.latitude}, lng=${loc.longitude}, city=${loc.city}")
            loc
        } catch (e: Exception) {
            Log.w(TAG, "从 XhsKV 读取缓存定位失败", e)
            null
        }
    }

    /**
     * 主动请求新的定位（原生定位 API）
     */
    @SuppressLint("MissingPermission")
    private suspend fun requestNewLocation(
    ): Result<SomoLocationModel> {
        // 如果正在请求中，直接返回内存缓存或失败
        if (requesting) {
            Log.d(TAG, "定位请求正在进行中，跳过重复请求")
            // Callers get the last known location, even an expired one, instead of starting a
            // second provider request.
            return cachedLocation?.let { Result.success(it) }
                ?: Result.failure(Exception("定位进行中"))
        }
        requesting = true

        return try {
            // Requests one new fix from the network provider. It is null when the provider is
            // disabled, and the call runs off the caller's thread.
            val location = withContext(Dispatchers.IO) {
                // With the network provider off, the fix is null and the method returns a failure
                // below.
                if (!locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) return@withContext null
                suspendCancellableCoroutine<Location?> { cont ->
                    val listener = object : LocationListener {
                        override fun onLocationChanged(location: Location) {
                            if (cont.isActive) cont.resume(location)
                        }
                        override fun onProviderDisabled(provider: String) {
                            locationManager.removeUpdates(this)
                            if (cont.isActive) cont.resume(null)
                        }
                        override fun onProviderEnabled(provider: String) {}
                        @Deprecated("Deprecated in Java")
                        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
                    }
                    // If the waiting coroutine is cancelled, for example by the weather timeout,
                    // the listener is unregistered so no callback arrives after the caller has
                    // left.
                    cont.invokeOnCancellation { locationManager.removeUpdates(listener) }
                    // Callbacks are delivered on the main looper, while the IO thread only stays
                    // suspended until one resumes the continuation.
                    locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, listener, Looper.getMainLooper())
                }
            }

            if (location == null) {
                Log.e(TAG, "原生定位失败，返回 null")
                // The flag is cleared on each exit path, the early failure, success and exception,
                // so a failed attempt does not block later requests.
                requesting = false
                return Result.failure(Exception("定位失败：无法获取位置信息"))
            }

            val latitude = location.latitude
            val longitude = location.longitude
            Log.i(TAG, "定位成功 — 经纬度: lat=$latitude, lng=$longitude")

            // 通过服务器接口获取城市信息
            val city = fetchCityFromApi(latitude, longitude)
            Log.i(TAG, "城市反解析结果: city=$city")

            // The model is stamped with the current wall-clock time, and city is null whenever the
            // city request failed.
            val model = SomoLocationModel(
                latitude = latitude,
                longitude = longitude,
                city = city,
                timestamp = System.currentTimeMillis()
            )

            saveLocation(model)

            // 之前已有城市且城市发生了变化时，通过事件流再次通知
            val oldCity = cachedLocation?.city
            cachedLocation = model
            if (oldCity != null && oldCity != city) {
                Log.d(TAG, "城市发生变化: $oldCity → $city，再次回调定位结果")
                _locationEvents.tryEmit(Result.success(model))
            }

            requesting = false
            Result.success(model)
        } catch (e: Exception) {
            Log.e(TAG, "定位流程异常", e)
            requesting = false
            Result.failure(e)
        }
    }

    /**
     * 保存定位信息到本地 XhsKV 缓存
     */
    private fun saveLocation(model: SomoLocationModel) {
        // A failed write is only logged, so the in-memory cache and the returned result are still
        // updated.
        try {
            val json = gson.toJson(model)
            locationKv.putString("SomoLastLocation", json)
            Log.d(TAG, "定位信息已保存到 XhsKV: $json")
        } catch (e: Exception) {
            Log.w(TAG, "保存定位信息到 XhsKV 失败", e)
        }
    }
}
