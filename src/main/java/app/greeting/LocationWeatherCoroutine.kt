/*
 * Resolves a device location and turns it into a weather description for LocationService, reading
 * and writing that service's shared state: its cachedLocation, location manager, API client and
 * weather key-value store. getOrFetchWeatherDescription falls back from memory to the stored
 * location and then to a fresh request, calls the city weather endpoint and caches the result with
 * a timestamp. resolveLocation prefers a recent last-known fix and registers provider listeners
 * only when no fix is fresh enough.
 */
package app.greeting

import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.util.Log
import com.soltarex.somo.feature.home.model.SomoWeatherModel
import home.repository.CityWeatherCall
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * [LocationService] 的协程逻辑：获取位置与天气描述。
 */
class LocationWeatherCoroutine(private val outer: LocationService) {
    /**
     * 取位置（内存缓存 → 本地缓存 → 重新定位）后查询天气，成功时写入天气缓存并返回非空的天气描述。
     */
    suspend fun getOrFetchWeatherDescription(): String? {
        // A location read from local storage is copied into outer.cachedLocation so later calls
        // skip the read; a freshly requested location is not stored by this method.
        var location = outer.cachedLocation
        if (location == null) {
            location = outer.readCachedLocation()
            if (location != null) outer.cachedLocation = location
            if (location == null) location = outer.requestLocation().getOrNull()
        }
        // The validity check also applies to a location taken from the memory cache, so a bad
        // cached entry yields null rather than a weather call.
        if (location == null || !location.isValid) {
            return null
        }
        // 城市名去掉"市"，空串按 null 处理
        val city: String? = location.city?.takeIf { it.isNotEmpty() }?.let { it.replace("市", "", false) }
        val api = outer.api
        // A missing city is sent as an empty string; a null result from executeApi ends the method
        // before the weather cache is touched.
        val weather: SomoWeatherModel? = api.executeApi { CityWeatherCall(api, api.sessionManager.token, location.latitude, location.longitude, city.orEmpty())() }
        if (weather == null) {
            return null
        }
        // Cache writes are best-effort: a failure is only logged, and the fetched description is
        // still returned.
        try {
            outer.weatherKvLazy.value.putString("SomoLastWeather", outer.gson.toJson(weather))
            outer.weatherKvLazy.value.putLong("SomoLastWeatherTs", System.currentTimeMillis())
        } catch (t: Exception) {
            Log.w("SomoLocationService", "回写天气缓存失败", t)
        }
        val description = weather.description
        // An empty description is reported as null, so callers handle a single "no weather" value.
        return if (description.length > 0) description else null
    }

    /**
     * 获取当前位置：5 分钟内的最后已知位置直接使用，否则注册 GPS / 网络定位监听等待回调。
     */
    suspend fun resolveLocation(): Location? {
        // 优先使用系统已知的最后定位（无需新请求）
        val lastLoc: Location? = try { outer.getLocationManager().getLastKnownLocation(LocationManager.GPS_PROVIDER) } catch (ignored: Exception) { null }
        val netLoc = try { outer.getLocationManager().getLastKnownLocation(LocationManager.NETWORK_PROVIDER) } catch (ignored: Exception) { null }
        // 两者都有时取时间较新的一个
        fun pickFresh(old: Location?, new: Location?): Location? = when {
            // On equal times the GPS fix wins, because only a strictly newer network fix replaces
            // it.
            old != null && new != null -> if (old.time < new.time) new else old
            old != null -> old
            else -> new
        }
        val cheapFresh = pickFresh(lastLoc, netLoc)
        if (cheapFresh != null) {
            // The age is wall-clock time minus the fix time. A fix taken 4 minutes ago gives
            // 240000 ms, which is under the 300000 ms (5 minute) limit, so it is returned without
            // any new request.
            val elapsed = System.currentTimeMillis() - cheapFresh.time
            if (elapsed < 300_000L) {
                Log.d("SomoLocationService", "使用最后已知位置(${elapsed}ms): lat=${cheapFresh.latitude}, lng=${cheapFresh.longitude}")
                return cheapFresh
            }
        }
        // 两个 provider 都未开启时，返回较旧的最后已知位置（可能为 null）
        var gpsEnabled = false
        // Each provider check is wrapped separately, so an exception while reading one provider
        // leaves only that provider treated as disabled.
        try { gpsEnabled = outer.getLocationManager().isProviderEnabled(LocationManager.GPS_PROVIDER) } catch (ignored: Exception) {}
        var netEnabled = false
        try { netEnabled = outer.getLocationManager().isProviderEnabled(LocationManager.NETWORK_PROVIDER) } catch (ignored: Exception) {}
        if (!gpsEnabled && !netEnabled) {
            Log.w("SomoLocationService", "GPS 和网络定位均未开启")
            if (cheapFresh != null) Log.d("SomoLocationService", "定位未开启，使用较旧的最后已知位置作为兜底")
            // At this point cheapFresh is either null or older than five minutes, because a fresh
            // fix has already been returned above.
            return cheapFresh
        }
        // 需要新定位：注册定位监听，通过 resolved 标记确保只 resume 一次
        return suspendCancellableCoroutine<Location?> { cont ->
            val resolved = Ref.BooleanRef()
            // The listener receives the resolved flag and the continuation, so it shares the
            // single-resume guard with tryResolve.
            val listener = SomoLocationListener(resolved, cont, outer)
            fun tryResolve() {
                // Checking cont.isActive as well avoids resuming a continuation that has already
                // been cancelled.
                if (!resolved.element && cont.isActive) {
                    resolved.element = true
                    cont.resume(null)
                }
            }
            try {
                if (gpsEnabled) {
                    // Zero minimum time and distance request updates as often as the provider
                    // delivers them, and callbacks run on the main looper.
                    outer.getLocationManager().requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, listener, Looper.getMainLooper())
                    Log.d("SomoLocationService", "已注册 GPS_PROVIDER 监听")
                }
                if (netEnabled) {
                    outer.getLocationManager().requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0L, 0f, listener, Looper.getMainLooper())
                    Log.d("SomoLocationService", "已注册 NETWORK_PROVIDER 监听")
                }
            } catch (se: SecurityException) {
                Log.e("SomoLocationService", "缺少定位权限", se)
                // A permission or registration error resumes with null instead of leaving the
                // coroutine suspended indefinitely.
                tryResolve()
            } catch (t: Exception) {
                Log.e("SomoLocationService", "注册定位监听异常", t)
                tryResolve()
            }
            // removeUpdates(listener) drops the listener from both providers in one call;
            // runCatching keeps an error from escaping the cancellation handler.
            cont.invokeOnCancellation { runCatching { outer.getLocationManager().removeUpdates(listener) } }
        }
    }
}
